package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.SearchView;

/**
 * Search box listener for the on-sale list. Submitting hides the keyboard and reloads through
 * loadProducts with the query.
 */
class OnSellSearchListener implements SearchView.OnQueryTextListener {

    final ShopProOnSellFrag frag;
    final SearchView searchView;

    OnSellSearchListener(ShopProOnSellFrag frag, SearchView searchView) {
        this.frag = frag;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        frag.name = query;
        frag.loadProducts(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Tracks every text change so frag.name always holds the current query.
        frag.name = newText;
        return true;
    }
}
