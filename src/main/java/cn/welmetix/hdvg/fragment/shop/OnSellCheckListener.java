/*
 * Forwards changes of the on-sale select-all checkbox to the adapter, which checks or unchecks
 * every row to match.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.widget.CompoundButton;

class OnSellCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopProOnSellFrag owner;

    OnSellCheckListener(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.adapter.setAllChecked(isChecked);
    }
}
