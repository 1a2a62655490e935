/*
 * Callback for old then new horizontal and vertical scroll positions.
 */
package cn.welmetix.hdvg.widget;

public interface ScrollListener {
    void onScrollChanged(int oldL, int oldT, int l, int t);
}
