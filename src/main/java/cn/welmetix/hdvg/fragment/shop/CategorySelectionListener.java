package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.OnAllSelectedListener;

/**
 * Keeps the select-all box in step with the adapter's selection.
 */
class CategorySelectionListener implements OnAllSelectedListener {
	final ShopProOnSellFrag4Category category;
	
	CategorySelectionListener(ShopProOnSellFrag4Category category) {
		this.category = category;
	}
	
	@Override
	public void onAllSelectedChanged(boolean allSelected) {
		if(allSelected){
			// The listener stays attached here, so selectAll(true) runs again.
			category.allCheckBox.setChecked(true);
		}else{
			// Uncheck without notifying the listener, so the adapter's selection is left as it is
			category.allCheckBox.setOnCheckedChangeListener(null);
			category.allCheckBox.setChecked(false);
			// Reattaches the instance the fragment holds, so later taps work again.
			category.allCheckBox.setOnCheckedChangeListener(category.checkedChangeListener);
		}
	}
}
