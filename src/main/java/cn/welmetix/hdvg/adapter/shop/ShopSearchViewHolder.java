/*
 * Holds the image, name, price and market price views of one search result row, looked up once
 * from the inflated item view so ShopSearchAdapter can bind them directly; it also keeps the
 * adapter that created it.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class ShopSearchViewHolder extends RecyclerView.ViewHolder {

    final ShopSearchAdapter owner;

    ImageView image;

    TextView nameText;

    TextView priceText;

    TextView marketPriceText;

    public ShopSearchViewHolder(ShopSearchAdapter owner, View itemView) {

        super(itemView);
        this.owner = owner;
        image = (ImageView) itemView.findViewById(R.id.iv_pro);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        marketPriceText = (TextView) itemView.findViewById(R.id.tv_mkt_price);
    }
}
