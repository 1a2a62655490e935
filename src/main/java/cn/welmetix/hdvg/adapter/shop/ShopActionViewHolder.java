/*
 * Holds the logo and title of one action tile. At creation it sizes the tile's card to a square
 * one third of the screen width, so three tiles fit across; a 1080 px screen gives 360×360 tiles.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

public class ShopActionViewHolder extends RecyclerView.ViewHolder {
    final ShopActionAdapter adapter;
    ImageView logo;
    private CardView container;
    TextView titleView;

    public ShopActionViewHolder(ShopActionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        container = (CardView) itemView.findViewById(R.id.rl_container);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);

        // Editing the card's existing params object keeps its other settings, and setLayoutParams
        // then asks for a fresh layout pass.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = APP.screenWidth / 3;
        params.height = APP.screenWidth / 3;
        container.setLayoutParams(params);
    }

}
