/*
 * Mirrors the adapter's all-selected state onto the on-sale allCheckBox. A full selection checks
 * it with its listener attached. Anything less unchecks it with the listener detached, so that
 * listener never sees the change.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.SelectionListener;

class OnSellSelectListener implements SelectionListener {
    final ShopProOnSellFrag owner;

    OnSellSelectListener(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(boolean allSelected) {
        if (allSelected) {
            owner.allCheckBox.setChecked(true);
        } else {
            // Uncheck without triggering the select-all listener
            owner.allCheckBox.setOnCheckedChangeListener(null);
            owner.allCheckBox.setChecked(false);
            // checkedChangeListener is reattached right after, or later taps on the box would
            // trigger nothing.
            owner.allCheckBox.setOnCheckedChangeListener(owner
                    .checkedChangeListener);
        }
    }
}
