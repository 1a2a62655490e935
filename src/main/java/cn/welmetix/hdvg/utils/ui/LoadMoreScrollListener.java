/*
 * Starts a page load when scrolling stops with the final adapter item fully visible, the helper
 * not loading and more data available. It records the position and sets loading before calling
 * triggerLoadMore, so later idle events skip until loading is cleared.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LoadMoreHelper controller;

    LoadMoreScrollListener(LoadMoreHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager must be a LinearLayoutManager or this cast fails.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            //最后一个条目完全显示，且不在加载中并且还有更多数据时加载更多
            if (lastPosition == layoutManager.getItemCount() - 1 && !controller.isLoading() && controller.hasMore()) {
                controller.lastVisiblePosition = lastPosition;
                controller.setLoading(true);
                controller.triggerLoadMore();
            }
        }
    }
}
