package cn.welmetix.hdvg.fragment.shop;

import android.support.v4.view.bd;
import android.view.MenuItem;

class MenuItemListener implements bd {
	final BaseShopProFrag fragment;
	
	MenuItemListener(BaseShopProFrag fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Both overrides return true for any item without touching the fragment.
	 */
	@Override
	public boolean a(MenuItem item) {
		return true;
	}
	
	@Override
	public boolean b(MenuItem item) {
		return true;
	}
}
