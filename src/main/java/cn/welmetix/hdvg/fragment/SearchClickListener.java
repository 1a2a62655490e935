/*
 * Click handler that opens the search-history screen through SearchHisActivity.start with the
 * fragment's context, whatever view was clicked.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.SearchHisActivity;

class SearchClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    SearchClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchHisActivity.start(fragment.getContext());
    }
}
