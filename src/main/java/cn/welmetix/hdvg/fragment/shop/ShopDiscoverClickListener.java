/*
 * Opens the shop preview for the user behind a tapped row in ShopDiscoverFrag's list. Taps before
 * the adapter exists, or on rows whose user id is an empty string, do nothing.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.shop.ShopPreviewActivity;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

/**
 * 发现列表项单击回调
 */
class ShopDiscoverClickListener implements OnItemClickListener {

    final ShopDiscoverFrag fragment;

    ShopDiscoverClickListener(ShopDiscoverFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        if (fragment.adapter != null) {
            String uid = fragment.adapter.getUserIdAt(position);
            if (!uid.isEmpty()) {
                ShopPreviewActivity.start(fragment.context, uid);
            }
        }
    }
}
