/*
 * Plain holder, not a RecyclerView.ViewHolder, for the product row views of BaseShopProAdapter
 * lists: it looks up the image, title, price and second price once for each inflated view. The
 * image is protected so that subclasses can resize it.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class ShopProBaseViewHolder {

    final BaseShopProAdapter owner;

    protected ImageView image;

    TextView titleText;

    TextView priceText;

    TextView secondPriceText;

    public ShopProBaseViewHolder(BaseShopProAdapter owner, View itemView) {

        this.owner = owner;

        image = (ImageView) itemView.findViewById(R.id.iv_pro);

        titleText = (TextView) itemView.findViewById(R.id.tv_title);

        priceText = (TextView) itemView.findViewById(R.id.tv_price);

        secondPriceText = (TextView) itemView.findViewById(R.id.tv_second_price);
    }
}
