/*
 * Receives the signal from LoadMoreScrollListener that the user has stopped scrolling at the
 * list's end.
 */
package cn.welmetix.hdvg.fragment.deal;

public interface LoadMoreCallback {
    void onLoadMore();
}
