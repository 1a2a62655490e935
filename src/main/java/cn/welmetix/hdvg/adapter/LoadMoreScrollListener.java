/*
 * Each time the list comes to rest, reports whether its first item is fully visible, and asks for
 * a page when the last item is fully visible and the adapter is neither loading nor out of data.
 * It writes the adapter's loading and lastVisiblePosition fields before calling onLoadMore.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final LoadMoreAdapter adapter;

    LoadMoreScrollListener(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast requires a LinearLayoutManager or one of its subclasses; any other layout
            // manager throws ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (adapter.scrollTopListener != null)
                adapter.scrollTopListener.onTopStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            int index = layoutManager.findLastCompletelyVisibleItemPosition();
            if (index == layoutManager.getItemCount() - 1 && !adapter.loading && adapter.hasMore) {
                adapter.lastVisiblePosition = index;
                // Set before the callback so another idle event during the load does not request
                // the same page again.
                adapter.loading = true;
                adapter.loadMoreListener.onLoadMore();
            }
        }
    }
}
