/*
 * Holds the image, checkbox and card views of one background cell, looked up once from the
 * inflated item_dist_bg_set layout so DistBgAdapter and BgClickListener can update them without
 * repeated searches.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.widget.SquareImageView;

import tv.gallatia.hdvg.R;

class BgViewHolder extends RecyclerView.ViewHolder {

    SquareImageView image;
    AppCompatCheckBox checkBox;
    CardView card;

    public BgViewHolder(View v) {
        super(v);
        image = (SquareImageView) v.findViewById(R.id.siv_image);
        checkBox = (AppCompatCheckBox) v.findViewById(R.id.ac_checkbox);
        card = (CardView) v.findViewById(R.id.card_view);
    }
}
