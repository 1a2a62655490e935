package cn.welmetix.hdvg.activity;

import android.support.v7.widget.SearchView;

/**
 * Feeds SearchView input into DistProLibraryActivity's keyword and starts a search when the query
 * is submitted.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final DistProLibraryActivity activity;
    final SearchView view;

    SearchQueryListener(DistProLibraryActivity activity,
                        SearchView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        view.clearFocus();
        activity.resetAndLoad("", false);
        // The query is stored after resetAndLoad, so it is the keyword this load and later
        // load-more requests read.
        activity.keyword = query;
        activity.loadProducts(query, activity.classId);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke updates keyword without loading; SearchExpandListener checks that value
        // when the view collapses.
        activity.keyword = newText;
        return true;
    }
}
