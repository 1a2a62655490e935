/*
 * Forwards the select-all checkbox state to the category list adapter, so ticking or unticking it
 * checks or unchecks every row at once.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.widget.CompoundButton;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopProOffSellFrag4Category owner;

    CategoryCheckListener(ShopProOffSellFrag4Category owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.adapter.setAllChecked(isChecked);
    }
}
