/*
 * Feeds the search view's text into the activity's keyword field, which the product loading and
 * the collapse handler both read.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.SearchView;

class PickProQueryListener implements SearchView.OnQueryTextListener {
    final PickProActivity activity;
    final SearchView searchView;

    PickProQueryListener(PickProActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        // The list is reset before the new keyword is stored and used to load the first results.
        activity.reloadList("", false);
        activity.keyword = query;
        activity.loadProducts(activity.keyword, activity.cartId);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each keystroke only stores the text, with no load, so a later load-more or collapse sees
        // the latest text.
        activity.keyword = query;
        return true;
    }
}
