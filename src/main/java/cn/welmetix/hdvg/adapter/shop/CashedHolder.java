/*
 * Caches the row's text views once per inflated row, so binding needs no repeated findViewById
 * lookups; the adapter reads moneyView and timeView directly through package access.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class CashedHolder extends RecyclerView.ViewHolder {
    final CashedAdapter adapter;
    TextView moneyView;
    private TextView statusView;
    TextView timeView;

    public CashedHolder(CashedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        moneyView = (TextView) itemView.findViewById(R.id.tv_cash_money);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
