package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

/**
 * RecyclerView that asks its LoadMoreListener for more items when a downward scroll brings the
 * end of the list into view, and that can show footer views after the items.
 * <p>
 * The adapter given to setAdapter is wrapped, so footers sit at the positions after its items:
 * with 6 items the first footer is at position 6. Once onLoadMore has been called, no further
 * call comes until the owner ends the load with loadComplete (or finishLoading,
 * loadMoreComplete, loadingComplete). Footers stay until the list goes away; adding one twice
 * does nothing. The layout manager must be a LinearLayoutManager or GridLayoutManager.
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private final FooterWrapperAdapter wrapperAdapter = new FooterWrapperAdapter();
    private LoadMoreListener loadMoreListener;
    private boolean loadingMore = false;
    /**
     * Loading starts once the last visible position reaches item count minus this: with the
     * default 2 and 20 items, when position 18 shows (the last row of a two-column grid).
     */
    private int loadMoreSize = 2;

    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreSize(int size) {
        this.loadMoreSize = size;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Ends the current load, so the next scroll to the end asks for more again.
     */
    public void loadComplete() {
        loadingMore = false;
    }

    public void finishLoading() {
        loadComplete();
    }

    public void loadMoreComplete() {
        loadComplete();
    }

    public void loadingComplete() {
        loadComplete();
    }

    /**
     * Adds the view as a footer after the items, unless it is already one.
     */
    public void addFooter(View footer) {
        wrapperAdapter.addFooter(footer);
    }

    public void addFooterView(View footer) {
        addFooter(footer);
    }

    public void showFooter(View footer) {
        addFooter(footer);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapperAdapter.setInnerAdapter(adapter);
        if (getAdapter() != wrapperAdapter) {
            super.setAdapter(wrapperAdapter);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a downward scroll can reach the end.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || loadingMore || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = wrapperAdapter.getInnerItemCount();
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible >= itemCount - loadMoreSize) {
            // Set before the call so scrolling on during the load does not ask again.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
