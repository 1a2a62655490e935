/*
 * Callback the scroll listener invokes to fetch the next page of data.
 */
package cn.welmetix.hdvg.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
