/*
 * Callback RiseNumberTextView's update listeners invoke when its animation ends.
 */
package cn.welmetix.hdvg.widget;

public interface OnEndListener {
    void onEnd();
}
