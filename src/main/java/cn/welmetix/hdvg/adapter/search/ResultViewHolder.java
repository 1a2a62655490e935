/*
 * Looks up the photo, name, description, price and discount views of one search result row once,
 * when the RecyclerView creates the holder, so that each bind can reuse them.
 */
package cn.welmetix.hdvg.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.RotateTextView;

import tv.gallatia.hdvg.R;

/**
 * 搜索结果
 */
public class ResultViewHolder extends RecyclerView.ViewHolder {

    ImageView photoView;
    TextView nameView;
    TextView aboutView;
    TextView priceView;
    RotateTextView discountView;

    /**
     * itemView must be inflated from a layout containing all five ids, otherwise findViewById
     * leaves the matching field null.
     */
    public ResultViewHolder(View itemView) {
        super(itemView);
        photoView = (ImageView) itemView.findViewById(R.id.left_product_photo_iv);
        nameView = (TextView) itemView.findViewById(R.id.tv_pro_name);
        aboutView = (TextView) itemView.findViewById(R.id.product_param_tv);
        priceView = (TextView) itemView.findViewById(R.id.tv_pro_price);
        discountView = (RotateTextView) itemView.findViewById(R.id.discount_rotate_tv);
    }
}
