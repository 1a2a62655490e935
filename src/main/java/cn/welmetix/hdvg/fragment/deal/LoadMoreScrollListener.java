/*
 * Scroll listener that asks for the next page of a deal list once scrolling stops at the last row.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final DealListNavigator owner;
    private final LoadMoreCallback loadMoreCallback;

    LoadMoreScrollListener(DealListNavigator owner, LoadMoreCallback loadMoreCallback) {
        this.owner = owner;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles, for example count 20 and last visible position 19. A
        // list short enough to never scroll never triggers it, and stopping at the bottom again
        // fires it again.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && loadMoreCallback != null) {
            loadMoreCallback.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
