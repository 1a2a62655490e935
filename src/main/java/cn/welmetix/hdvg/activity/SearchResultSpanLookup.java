/*
 * Gives each search result one grid column and gives the position just past the results two
 * columns.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.GridLayoutManager;

class SearchResultSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchResultActivity activity;

    SearchResultSpanLookup(SearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * With 10 results, positions 0 to 9 take 1 span each and position 10 takes 2.
     */
    @Override
    public int getSpanSize(int position) {
        // the footer after the last item spans both columns
        return position == activity.adapter.getResults().size() ? 2 : 1;
    }
}
