/*
 * Accepts both expansion and collapse of a collapsible action item by returning true from each
 * callback. Nothing else is done, so the item always changes state.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class MenuItemListener implements MenuItemCompat.OnActionExpandListener {
	final BaseShopProFrag fragment;
	
	MenuItemListener(BaseShopProFrag fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}
	
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return true;
	}
}
