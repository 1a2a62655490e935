/*
 * Caches the views of one product row for either layout; they are looked up once at creation and
 * then filled by the adapters' onBindViewHolder.
 */
package cn.welmetix.hdvg.adapter.shop.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView description;
    public TextView unitPrice;
    public TextView commissionAmount;
    public TextView commission;
    final BaseProductAdapter adapter;
    public ProductViewHolder(BaseProductAdapter adapter, View view, boolean listStyle) {
        super(view);
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.iv_pro);
        // In list style the image is forced to a square one third of the screen width, e.g. 360 by
        // 360 for a width of 1080; in grid style it fills its parent. The params are
        // RelativeLayout params, so the image's parent must be a RelativeLayout.
        image.setLayoutParams(new RelativeLayout.LayoutParams(
                listStyle ? APP.screenWidth / 3 : RelativeLayout.LayoutParams.MATCH_PARENT,
                listStyle ? APP.screenWidth / 3 : RelativeLayout.LayoutParams.MATCH_PARENT));
        description = (TextView) view.findViewById(R.id.tv_pro_description);
        unitPrice = (TextView) view.findViewById(R.id.tv_unit_price);
        commission = (TextView) view.findViewById(R.id.tv_commission);
        // Can be null when the inflated layout has no such view; the category adapter checks for
        // that before use.
        commissionAmount = (TextView) view.findViewById(R.id.tv_commission_);
    }
}
