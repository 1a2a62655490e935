/*
 * Holds the views of one product cell in ShopHomeAdapter: the clickable frame, image, name, price
 * and sales count, each looked up once in the constructor so onBindViewHolder can set them
 * directly.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.RotateTextView;

import tv.gallatia.hdvg.R;

class ShopProductViewHolder extends RecyclerView.ViewHolder {
    final ShopHomeAdapter adapter;
    ImageView productImage; //产品展示图
    TextView nameView; //产品名称
    TextView priceView; //产品价格
    TextView salesView; //销售数量
    FrameLayout container;
    private RotateTextView discountView; //折扣展示

    public ShopProductViewHolder(ShopHomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // ShopHomeAdapter attaches the product click listener to this frame.
        container = (FrameLayout) itemView.findViewById(R.id.fm_item);
        productImage = (ImageView) itemView.findViewById(R.id.left_product_photo_iv);
        nameView = (TextView) itemView.findViewById(R.id.tv_pro_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_pro_price);
        salesView = (TextView) itemView.findViewById(R.id.tv_sale_count);
        discountView = (RotateTextView) itemView.findViewById(R.id.discount_rotate_tv);
    }


}
