/*
 * Caches the time, amount and status text views of one withdrawal row from item_dist_cash_details
 * for WithdrawAdapter.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class WithdrawHolder extends RecyclerView.ViewHolder {

    TextView time;
    TextView money;
    TextView status;

    public WithdrawHolder(View v) {
        super(v);
        time = (TextView) v.findViewById(R.id.tv_time);
        money = (TextView) v.findViewById(R.id.tv_price);
        status = (TextView) v.findViewById(R.id.tv_status);
    }
}
