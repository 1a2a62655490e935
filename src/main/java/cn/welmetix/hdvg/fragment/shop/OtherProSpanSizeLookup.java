/*
 * Tells the grid layout how many spans each cell of the other-products list takes.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.GridLayoutManager;

class OtherProSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ShopOtherProFrag fragment;

    OtherProSpanSizeLookup(ShopOtherProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int type = 0;
        if (null != fragment.productAdapter) {
            // Span 2 only for the last position while the adapter still has more pages and loaded2
            // is false; every other position spans 1.
            if (fragment.loaded2 || (position != fragment.productAdapter.getItemCount() - 1) || !fragment.productAdapter.isHasMore()) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }
}
