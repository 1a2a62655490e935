/*
 * Caches the time, order price and commission text views of one row from item_dist_profit_details
 * for ProfitHistoryAdapter to fill.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class ProfitHistoryHolder extends RecyclerView.ViewHolder {

    TextView time;
    TextView orderPrice;
    TextView commission;

    public ProfitHistoryHolder(View v) {
        super(v);
        time = (TextView) v.findViewById(R.id.tv_time);
        orderPrice = (TextView) v.findViewById(R.id.tv_order_price);
        commission = (TextView) v.findViewById(R.id.tv_commission);
    }
}
