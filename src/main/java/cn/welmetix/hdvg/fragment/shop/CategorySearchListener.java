/*
 * Search box listener for the category list. Every text change is copied into the fragment's name
 * field. Submitting clears focus and asks the repository for page 1 of up to 50 "offsale" items
 * matching the query, and CategorySearchCallback applies the results.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.SearchView;

class CategorySearchListener implements SearchView.OnQueryTextListener {
    final ShopProOffSellFrag4Category category;
    final SearchView searchView;

    CategorySearchListener(ShopProOffSellFrag4Category category, SearchView searchView) {
        this.category = category;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        category.name = query;
        category.repository.searchItems(category.userId, query, 1, 50
                , "offsale"
                , category
                , new CategorySearchCallback(CategorySearchListener.this));
        // Returning true marks the submit as handled, so SearchView does not run its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        category.name = newText;
        return true;
    }
}
