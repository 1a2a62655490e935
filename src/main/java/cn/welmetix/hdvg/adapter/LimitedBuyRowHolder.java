/*
 * Caches the views of one flash-sale list row and strikes through the original price.
 */
package cn.welmetix.hdvg.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class LimitedBuyRowHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;
    TextView price;
    TextView originalPrice;
    TextView buyNowButton;

    /**
     * The strike-through is set once per holder, and it persists when the row is recycled.
     * setFlags replaces the paint's existing flags with only strike-through and anti-aliasing.
     */
    public LimitedBuyRowHolder(View itemView) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.iv_pro);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        originalPrice = (TextView) itemView.findViewById(R.id.tv_price_original);
        buyNowButton = (TextView) itemView.findViewById(R.id.tv_buy_now);

        // 原价加中划线
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
