/*
 * Holds paging state for a list and sets up pull-to-refresh. LoadMoreScrollListener reads
 * isLoading and hasMore, then sets loading and calls triggerLoadMore when the last row is fully
 * shown, so loading has to be set back to false before another page can start. initRefreshView
 * installs a header view and posts one automatic refresh 200 ms later.
 */
package cn.welmetix.hdvg.utils.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import cn.welmetix.hdvg.widget.OffsetListener;
import cn.welmetix.hdvg.widget.PtrHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LoadMoreHelper {
    private LoadMoreListener loadMoreListener;

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    /**
     * Set by LoadMoreScrollListener to the last fully visible position when a load starts.
     */
    int lastVisiblePosition;
    private boolean loading;
    private boolean hasMoreData;

    public LoadMoreHelper() {
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasMore() {
        return hasMoreData;
    }

    public void initRefreshView(PtrFrameLayout refreshLayout, in.srain.cube.views.ptr.PtrHandler ptrHandler,
                                OffsetListener listener) {
        refreshLayout.disableWhenHorizontalMove(true);
        PtrHeaderView headerView = new PtrHeaderView(refreshLayout.getContext());
        headerView.setOnActionListener(listener);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setPtrHandler(ptrHandler);
        refreshLayout.addPtrUIHandler(headerView);
        new Handler().postDelayed(new RefreshRunnable(this, refreshLayout), 200);
    }

    final void triggerLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
