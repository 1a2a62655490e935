/*
 * Caches the six views of one frozen-order row, looking each one up by id once when the row is
 * inflated. FreezeOrderAdapter can then set the image, title, price, real payment, time and status
 * on every bind without searching the view tree again.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class FreezeOrderHolder extends RecyclerView.ViewHolder {

    final FreezeOrderAdapter adapter;
    ImageView imageView;
    TextView titleView;
    TextView statusView;
    TextView priceView;
    TextView realPayView;
    TextView timeView;

    public FreezeOrderHolder(FreezeOrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.iv_pro);
        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        realPayView = (TextView) itemView.findViewById(R.id.tv_real_pay);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
    }
}
