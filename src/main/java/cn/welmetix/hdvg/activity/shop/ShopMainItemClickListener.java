/*
 * Forwards a recycler item click to ShopMainActivity.openPage with the parent list and position.
 * The clicked view itself is not passed on.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class ShopMainItemClickListener implements OnItemClickListener {

    final ShopMainActivity activity;

    ShopMainItemClickListener(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        activity.openPage(parent, position);
    }
}
