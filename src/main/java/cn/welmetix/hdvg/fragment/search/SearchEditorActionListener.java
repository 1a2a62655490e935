/*
 * Handles the keyboard's search action for the history fragment's input. It hides the keyboard,
 * builds an intent for SearchResultActivity and passes it, with the trimmed query, to the
 * fragment's startSearch.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.SearchResultActivity;
import cn.welmetix.hdvg.utils.KeyboardUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchHistoryFragment fragment;

    SearchEditorActionListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        // Only the search action is consumed by returning true. Other actions return false, so the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(fragment.context);
            Intent intent = new Intent(fragment.context, SearchResultActivity.class);
            // The query is trimmed, so input of only spaces reaches startSearch as an empty key.
            String key = fragment.searchInput.getText().toString().trim();
            fragment.startSearch(intent, key);
            handle = true;
        }
        return handle;
    }

}
