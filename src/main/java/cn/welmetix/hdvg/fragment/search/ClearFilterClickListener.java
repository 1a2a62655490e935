/*
 * Handles clicks on the clear-filter footer of FilterListFragment. It resets the second- and
 * third-level class selections in the fragment's search bean to -1. When the host is a
 * SearchResultActivity, it also calls clearnBrandSelector on the adapter's beanDecorator and
 * clears the activity's filters.
 */
package cn.welmetix.hdvg.fragment.search;

import android.view.View;

import cn.welmetix.hdvg.activity.SearchResultActivity;

class ClearFilterClickListener implements View.OnClickListener {
    private final FilterListFragment fragment;

    ClearFilterClickListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.searchBean != null){
            fragment.searchBean.setSelectedClass2(-1);
            fragment.searchBean.setSelectedClass3(-1);

            if(fragment.context instanceof SearchResultActivity){
                SearchResultActivity activity = (SearchResultActivity)fragment.context;
                fragment.adapter.beanDecorator.clearnBrandSelector();
                activity.clearFilters("");
            }
        }
    }
}
