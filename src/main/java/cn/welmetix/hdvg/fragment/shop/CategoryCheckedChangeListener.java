/*
 * Passes each change of the select-all check box to the adapter's setAllChecked.
 * CategorySelectionListener detaches the box's listener while it unchecks the box, so such
 * unchecks never reach the adapter.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.widget.CompoundButton;

class CategoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ShopProOnSellFrag4Category category;
	
	CategoryCheckedChangeListener(ShopProOnSellFrag4Category category) {
		this.category = category;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		category.adapter.setAllChecked(isChecked);
	}
}
