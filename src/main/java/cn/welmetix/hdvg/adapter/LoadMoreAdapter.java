/*
 * Base RecyclerView adapter that adds a progress row at the end of the list while more data may
 * exist, and asks a listener for the next page once the list comes to rest at its end. The
 * constructor builds a LoadMoreScrollListener bound to this adapter. Paging only starts after
 * registerScrollListener attaches that listener to the RecyclerView. The listener and the adapter
 * share the loading, hasMore and lastVisiblePosition fields: the listener sets loading and records
 * the position, and the caller clears loading through setLoading or removeLoadingItem once the
 * page arrives.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.gallatia.hdvg.R;

/**
 * 适用于RecyclerView的加载更多的Adapter
 * <p/>
 * 有更多数据时最后一项的 viewType 为 1，用于显示加载进度
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;


    protected OnLoadMoreListener loadMoreListener;
    public View.OnClickListener clickListener;
    protected ScrollTopListener scrollTopListener;

    /**
     * While true, further load requests are blocked; hasMore starts true so a fresh list shows the
     * progress row.
     */
    protected boolean loading;
    protected boolean hasMore = true;
    /**
     * Written by the scroll listener with the last fully visible index when it requests a page;
     * removeLoadingItem removes the row at this index.
     */
    protected int lastVisiblePosition;

    private RecyclerView recyclerView;
    protected RecyclerView.OnScrollListener scrollListener;

    public LoadMoreAdapter(RecyclerView recyclerView, Context context) {
        this.scrollListener = new LoadMoreScrollListener(this);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getIndicatorColor() {
        return context.getResources().getColor(R.color.red_800);
    }

    public void registerScrollListener() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void unregisterScrollListener() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position gets type 1, and only while hasMore is true. With 11 items,
        // position 10 is the progress row and positions 0 to 9 are type 0, so a subclass's count
        // includes that row.
        return getItemCount() - 1 == position && hasMore ? 1 : 0;
    }

    public void removeLoadingItem() {
        // The progress row was the last fully visible row when the load was requested, so its
        // recorded index is the one removed. Clearing both flags stops any further load requests.
        notifyItemRemoved(lastVisiblePosition);
        hasMore = false;
        loading = false;
    }
}
