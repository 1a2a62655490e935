/*
 * Clears the stored search history through the fragment's context, then asks the fragment to
 * reload its history. The clear must come first so the reload reads the cleared store.
 */
package cn.welmetix.hdvg.fragment.search;

import android.view.View;

import cn.welmetix.hdvg.utils.SearchHistoryUtils;

class HistoryClearClickListener implements View.OnClickListener {
    final SearchHistoryFragment fragment;

    HistoryClearClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchHistoryUtils.clearSearchHistory(fragment.context);
        fragment.loadHistory();
    }

}
