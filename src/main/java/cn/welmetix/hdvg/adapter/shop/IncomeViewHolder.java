/*
 * Caches the income and time text views of one income row, so IncomeAdapter can set them on every
 * bind without looking them up again.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class IncomeViewHolder extends RecyclerView.ViewHolder {
    final IncomeAdapter adapter;
    TextView income;
    TextView time;
    public IncomeViewHolder(IncomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        income = (TextView) itemView.findViewById(R.id.tv_income);
        time = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
