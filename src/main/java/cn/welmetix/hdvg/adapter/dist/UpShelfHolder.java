/*
 * Caches the card, checkbox, image and text views of one shelf row from item_dist_pro_up_shelf.
 * UpShelfAdapter fills them and replaces the card's layout params on each bind to set its bottom
 * margin. The share button is looked up but kept private, and this class attaches no listener to
 * it.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class UpShelfHolder extends RecyclerView.ViewHolder {

    CardView card;
    CheckBox checkBox;
    ImageView image;
    TextView description;
    TextView price;
    TextView commission;
    private ImageView shareButton;

    public UpShelfHolder(View v) {
        super(v);

        card = (CardView) v.findViewById(R.id.card_view);
        checkBox = (CheckBox) v.findViewById(R.id.cb_select);
        image = (ImageView) v.findViewById(R.id.iv_pro);
        description = (TextView) v.findViewById(R.id.tv_pro_description);
        price = (TextView) v.findViewById(R.id.tv_unit_price);
        commission = (TextView) v.findViewById(R.id.tv_commission);
        shareButton = (ImageView) v.findViewById(R.id.iv_share);

    }
}
