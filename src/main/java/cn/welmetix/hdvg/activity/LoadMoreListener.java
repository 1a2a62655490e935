/*
 * Asks DistProLibraryActivity for the next page of products when the adapter wants more.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final DistProLibraryActivity activity;

    LoadMoreListener(DistProLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Reads keyword as it stands; SearchQueryListener updates it on every text change.
        activity.loadProducts(activity.keyword, activity.classId);
    }
}
