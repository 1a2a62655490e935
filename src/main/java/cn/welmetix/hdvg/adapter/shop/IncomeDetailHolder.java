/*
 * Caches the source, amount and time text views of one income-detail row, looked up once when the
 * row is inflated, for IncomeDetailsAdapter to fill on every bind.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class IncomeDetailHolder extends RecyclerView.ViewHolder {

    final IncomeDetailsAdapter adapter;
    TextView fromView;
    TextView moneyView;
    TextView timeView;

    public IncomeDetailHolder(IncomeDetailsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        fromView = (TextView) itemView.findViewById(R.id.tv_from);
        moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
