/*
 * Keeps the select-all checkbox in step with the adapter. When every row becomes selected, the box
 * is checked with its listener still attached. Otherwise it is unchecked with the listener
 * detached.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.OnAllSelectedListener;

class CategorySelectListener implements OnAllSelectedListener {

    final ShopProOffSellFrag4Category owner;

    CategorySelectListener(ShopProOffSellFrag4Category owner) {
        this.owner = owner;
    }

    @Override
    public void onAllSelectedChanged(boolean allSelected) {
        if (allSelected) {
            owner.selectAllBox.setChecked(true);
        } else {
            // Uncheck without triggering the select-all listener
            owner.selectAllBox.setOnCheckedChangeListener(null);
            owner.selectAllBox.setChecked(false);
            // The listener must be put back after setChecked, or later taps on the box would
            // trigger nothing.
            owner.selectAllBox.setOnCheckedChangeListener(owner
                    .selectAllListener);
        }
    }
}
