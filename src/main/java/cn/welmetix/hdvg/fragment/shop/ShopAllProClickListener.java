/*
 * Opens product details for a tapped row in ShopAllProFrag, passing the row's item id and the
 * fragment's shopId. Taps before the adapter exists, or on a row whose id is an empty string, do
 * nothing.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

/**
 * 商品列表项点击回调
 */

class ShopAllProClickListener implements OnItemClickListener {

    final ShopAllProFrag fragment;

    ShopAllProClickListener(ShopAllProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        if (fragment.adapter != null) {
            String id = fragment.adapter.getItemIdAt(position);
            if (!id.isEmpty()) {
                IntentUtils.openProductDetailsWithShop(fragment.context, fragment.adapter.getItemIdAt(position), fragment.shopId);
            }
        }
    }
}
