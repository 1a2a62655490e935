/*
 * Holds the single product image view of one shop cell, looked up once per inflated row.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.ImageView;

import tv.gallatia.hdvg.R;

class VvShopChildHolder {
    ImageView image;

    public VvShopChildHolder(View itemView) {
        image = (ImageView) itemView.findViewById(R.id.iv_pro_vvshop);
    }
}
