/*
 * Caches the views of one on-sale product row for OnSellAdapter, which sets their text, images,
 * tags and listeners. The constructor also fixes the layout. The product image becomes a square
 * one third of APP.screenWidth wide, and the content block beside it is pinned to the image's top
 * and bottom edges so its text spans exactly the image's height. The card, content layout and
 * share icon fields are private and only looked up here.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

class OnSellHolder extends RecyclerView.ViewHolder {
    final OnSellAdapter adapter;
    LinearLayout actionBar;
    RelativeLayout stickButton;
    RelativeLayout recommendButton;
    RelativeLayout copyButton;
    RelativeLayout shareButton;
    CheckBox checkBox;
    ImageView productImage;
    TextView titleView;
    TextView priceView;
    TextView commissionView;
    private CardView cardView;
    private RelativeLayout contentLayout;
    private ImageView shareIcon;

    public OnSellHolder(OnSellAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        actionBar = (LinearLayout) itemView.findViewById(R.id.ll_bottom_action_bar);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        productImage = (ImageView) itemView.findViewById(R.id.iv_pro);
        // Edits the inflated params before the row is first measured; e.g. a screenWidth of 1080
        // gives a 360 by 360 image.
        ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
        layoutParams.width = APP.screenWidth / 3;
        layoutParams.height = APP.screenWidth / 3;
        productImage.setLayoutParams(layoutParams);
        // The cast requires rl_content to sit in a RelativeLayout, with iv_pro as a sibling there
        // so both ALIGN rules can resolve.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_pro);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_pro);
        contentLayout.setLayoutParams(params);


        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_unit_price);
        commissionView = (TextView) itemView.findViewById(R.id.tv_commission);
        shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
        stickButton = (RelativeLayout) itemView.findViewById(R.id.rl_stick);
        recommendButton = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);
        copyButton = (RelativeLayout) itemView.findViewById(R.id.rl_copy);
        shareButton = (RelativeLayout) itemView.findViewById(R.id.rl_share);
    }

}
