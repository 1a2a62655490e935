/*
 * Reports RecyclerView scroll direction to subclasses: each onScrolled delta whose size exceeds
 * the threshold calls onScrollDown for positive dy, otherwise onScrollUp.
 */
package cn.welmetix.hdvg.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 描述：recyclerview的滑动，向上向下的监听
 */
public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    /**
     * Nothing here assigns it, so it stays 0 and any nonzero dy passes; a delta exactly equal to
     * the threshold is ignored.
     */
    private int scrollThreshold;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
        if (isSignificantDelta)
            if (dy > 0)
                onScrollDown();
            else
                onScrollUp();
    }

    protected abstract void onScrollDown();

    protected abstract void onScrollUp();
}
