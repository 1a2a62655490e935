/*
 * Looks up one card's icon, title and subtitle views once and sets the card to a fixed square size
 * derived from APP.screenWidth.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

class MineActionViewHolder {
    final MineActionAdapter adapter;
    private CardView cardView;
    ImageView logoView;
    TextView titleView;
    TextView subtitleView;

    public MineActionViewHolder(MineActionAdapter adapter, View view) {
        this.adapter = adapter;
        cardView = (CardView) view.findViewById(R.id.rl_container);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(APP.screenWidth / 4,
                APP.screenWidth / 4);
        // These assignments override the quarter-width values passed to the constructor, so the
        // card ends up a third of the screen on each side. For example, a 1080 px wide screen
        // gives a 360 px square.
        params.width = APP.screenWidth / 3;
        params.height = APP.screenWidth / 3;
        cardView.setLayoutParams(params);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_sub_title);
    }
}
