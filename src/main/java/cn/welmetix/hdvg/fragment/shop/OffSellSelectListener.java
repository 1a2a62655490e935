/*
 * Mirrors the adapter's all-selected state onto the off-sale select-all box. A full selection
 * checks the box with its listener attached. Anything less unchecks it with the listener detached,
 * so that listener never sees the change.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.SelectionListener;

class OffSellSelectListener implements SelectionListener {
    final ShopProOffSellFrag owner;

    OffSellSelectListener(ShopProOffSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(boolean allSelected) {
        if (allSelected) {
            owner.selectAllBox.setChecked(true);
        } else {
            // Uncheck without triggering the select-all listener
            owner.selectAllBox.setOnCheckedChangeListener(null);
            owner.selectAllBox.setChecked(false);
            // Restoring selectAllListener right after setChecked keeps later user taps on the box
            // working.
            owner.selectAllBox.setOnCheckedChangeListener(owner
                    .selectAllListener);
        }
    }
}
