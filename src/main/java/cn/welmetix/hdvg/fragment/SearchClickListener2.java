/*
 * Opens the search history screen through SearchHisActivity.start with the home fragment's context
 * on every tap.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.SearchHisActivity;

class SearchClickListener2 implements View.OnClickListener {

    final FmHomeNewV2 fragment;

    SearchClickListener2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchHisActivity.start(fragment.context);
    }
}
