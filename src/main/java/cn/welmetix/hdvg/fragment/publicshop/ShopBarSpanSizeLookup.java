package cn.welmetix.hdvg.fragment.publicshop;

import android.support.v7.widget.GridLayoutManager;

class ShopBarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final ShopBarFm fragment;

    ShopBarSpanSizeLookup(ShopBarFm fragment) {
        this.fragment = fragment;
    }

    // The footer row after the last item spans both columns
    @Override
    public int getSpanSize(int position) {
        // For example, with 6 items, positions 0 to 5 take one column each and position 6, the
        // footer, takes both.
        return position == fragment.adapter.getItems().size() ? 2 : 1;
    }
}
