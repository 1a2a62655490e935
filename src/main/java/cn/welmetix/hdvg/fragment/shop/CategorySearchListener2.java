/*
 * Runs product searches from the search view. Typing only stores the current text in the
 * fragment's name field.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.SearchView;

class CategorySearchListener2 implements SearchView.OnQueryTextListener {
	final ShopProOnSellFrag4Category category;
	final SearchView searchView;
	
	CategorySearchListener2(ShopProOnSellFrag4Category category, SearchView searchView) {
		this.category = category;
		this.searchView = searchView;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting drops focus from the search view, then requests page 1 of up to 50 "onsale"
		// items for the fragment's user.
		searchView.clearFocus();
		category.name = query;
		category.proModel.searchItems(category.userId, query, 1, 50, "onsale", category,
				new CategorySearchResultCallback(this));
		// Returning true marks the submit as handled, so the SearchView skips its default action.
		return true;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		category.name = newText;
		return true;
	}
}
