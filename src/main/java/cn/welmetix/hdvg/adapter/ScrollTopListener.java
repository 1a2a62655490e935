/*
 * Receives true when the list rests with its first item fully visible.
 */
package cn.welmetix.hdvg.adapter;

public interface ScrollTopListener {
    void onTopStateChanged(boolean onTop);
}
