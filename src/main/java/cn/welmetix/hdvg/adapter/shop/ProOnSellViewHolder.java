/*
 * Holds the views of one product row in DistProOnSellAdapter, looked up once from the inflated
 * item view. The constructor also fixes the layout: the product image becomes a square a third of
 * the screen wide, and the text block beside it is aligned to the image's top and bottom edges.
 * The adapter binds the package-visible fields directly and toggles the checkbox and bottom bar
 * for edit mode.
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

/**
 * <p>分销员 - 分销商品 - ViewHolder - 分销商品</p>
 */
class ProOnSellViewHolder extends RecyclerView.ViewHolder {

    final DistProOnSellAdapter owner;

    /**
     * Its visibility is set by DistProOnSellAdapter.bindEditState, together with the checkbox.
     */
    LinearLayout bottomBar;

    private CardView cardView;

    private RelativeLayout contentLayout;

    CheckBox checkBox;

    ImageView image;

    TextView nameText;

    TextView priceText;

    TextView commissionText;

    private ImageView shareIcon;

    RelativeLayout stickButton;

    RelativeLayout recommendButton;

    RelativeLayout copyButton;

    RelativeLayout shareButton;

    /**
     * 构造器
     */
    public ProOnSellViewHolder(DistProOnSellAdapter owner, View itemView) {

        super(itemView);

        this.owner = owner;

        bottomBar = (LinearLayout) itemView.findViewById(R.id.ll_bottom_action_bar);

        cardView = (CardView) itemView.findViewById(R.id.card_view);

        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

        checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);

        image = (ImageView) itemView.findViewById(R.id.iv_pro);

        // The size is taken from APP.screenWidth when the holder is built, so a 1080 px wide
        // screen gives a 360 by 360 image.
        ViewGroup.LayoutParams lp1 = image.getLayoutParams();
        lp1.width = APP.screenWidth / 3;
        lp1.height = APP.screenWidth / 3;
        image.setLayoutParams(lp1);

        // Aligning both edges stretches the text block to the image's height, so its content lines
        // up with the image.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_pro);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_pro);
        contentLayout.setLayoutParams(lp);

        nameText = (TextView) itemView.findViewById(R.id.tv_name);

        priceText = (TextView) itemView.findViewById(R.id.tv_unit_price);

        commissionText = (TextView) itemView.findViewById(R.id.tv_commission);

        shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);

        stickButton = (RelativeLayout) itemView.findViewById(R.id.rl_stick);

        recommendButton = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);

        copyButton = (RelativeLayout) itemView.findViewById(R.id.rl_copy);

        shareButton = (RelativeLayout) itemView.findViewById(R.id.rl_share);
    }
}
