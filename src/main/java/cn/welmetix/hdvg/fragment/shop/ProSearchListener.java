/*
 * Search box listener for the off-sale list. Each text change is copied into the fragment's name
 * field. Submitting clears focus and asks the repository for page 1 of up to 50 "offsale" items
 * matching the query, and ProSearchCallback applies the results.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.SearchView;

class ProSearchListener implements SearchView.OnQueryTextListener {

    final ShopProOffSellFrag frag;
    final SearchView searchView;

    ProSearchListener(ShopProOffSellFrag frag, SearchView searchView) {
        this.frag = frag;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        frag.name = query;
        frag.repository.searchItems(frag.userId, query, 1, 50
                , "offsale"
                , frag
                , new ProSearchCallback(ProSearchListener.this));
        // Returning true marks the submit as handled, so SearchView runs no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        frag.name = newText;
        return true;
    }
}
