/*
 * Forwards select-all checkbox changes on the off-sale list to the adapter, which checks or
 * unchecks every row to match.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.widget.CompoundButton;

class OffSellCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopProOffSellFrag owner;

    OffSellCheckListener(ShopProOffSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.adapter.setAllChecked(isChecked);
    }
}
