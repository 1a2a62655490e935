/*
 * Connects the search box to SearchResultActivity. A submitted non-empty keyword is saved to
 * search history, resets the search, loads page 1 and becomes the toolbar title. A suggestion tap
 * instead sends message what 1 with its text to the activity's handler, which does the same steps
 * without saving history. Starting a search closes the box, and text changes and clearing are
 * ignored.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.utils.SearchHistoryUtils;
import cn.welmetix.hdvg.widget.searchox.view.SearchBoxListener;
import cn.welmetix.hdvg.widget.searchox.view.SearchOption;

class SearchResultSearchListener implements SearchBoxListener {
    final SearchResultActivity activity;

    SearchResultSearchListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        activity.closeSearchBox();
    }

    @Override
    public void onTextChanged(String newText) {
    }

    @Override
    public void onSubmit(String keyword) {
        if (!"".equals(keyword)) {
            SearchHistoryUtils.addSearchKeyword(keyword, activity);
            activity.resetSearch(keyword);
            activity.loadNormalSearch(1, false);
            activity.toolbar.setTitle(keyword);
        }
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onSuggestionClick(SearchOption searchOption) {
        activity.handler.sendMessage(activity.handler.obtainMessage(1, searchOption.getText()));
    }
}
