package cn.welmetix.hdvg.utils.ui;

/**
 * Fired when the last item is fully visible after scrolling stops. The helper's loading flag is
 * already true at that point.
 */
public interface LoadMoreListener {
    /**
     * Called when more items should be loaded
     */
    void onLoadMore();
}
