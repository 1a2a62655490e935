/*
 * On each call, reads the adapter's current list and the fragment's section list to give a grid
 * position a span of 2 or 1.
 */
package cn.welmetix.hdvg.fragment.publicshop;

import android.support.v7.widget.GridLayoutManager;

import cn.welmetix.hdvg.model.publicshop.ShopTagItem;

import java.util.ArrayList;

class ShopHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final ShopHomeFm fragment;

    ShopHomeSpanSizeLookup(ShopHomeFm fragment) {
        this.fragment = fragment;
    }

    // Tag headers and the footer row span both columns
    @Override
    public int getSpanSize(int position) {
        ArrayList<ShopTagItem> items = fragment.adapter.getItems();
        // While the adapter holds no more entries than the sections, any position past the list is
        // the footer; with 5 entries, position 5 spans 2.
        if(items.size()<=fragment.items.size()){
            return (position < items.size()) ? (items.get(position).isTag() ? 2 : 1) : 2;
        }
        // Once pages have been added, only the position equal to the item count is the footer.
        return (position == items.size()) ? 2 : (position < items.size() && items.get(position).isTag()) ? 2 : 1;
    }
}
