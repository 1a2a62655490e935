/*
 * Holds the image and the two price views of one flash-sale cell and sizes the image once, at
 * creation.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class LimitedBuyChildHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView price;
    TextView discountPrice;

    final LimitedBuyAdapter adapter;

    public LimitedBuyChildHolder(LimitedBuyAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.iv_pro);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        discountPrice = (TextView) itemView.findViewById(R.id.tv_discount_price);
        // Applies the adapter's shared quarter-screen square params, which is why the holder keeps
        // the adapter reference.
        image.setLayoutParams(adapter.itemLayoutParams);
    }
}
