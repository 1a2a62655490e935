/*
 * Sizes grid cells for ShopAllProFrag's list from the fragment's current adapter and loaded2 flag.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分销商品列表Grid Span计算
 */
class ShopAllProSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ShopAllProFrag fragment;

    ShopAllProSpanSizeLookup(ShopAllProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.adapter != null) {
            // Only the last position widens, and only while the adapter has more and loaded2 is
            // false; e.g. with 9 items, position 8 spans 2.
            if (!fragment.loaded2 && (position == fragment.adapter.getItemCount() - 1) && fragment.adapter.isHasMore()) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }
}
