/*
 * Callback reporting a newly selected index to its listener.
 */
package cn.welmetix.hdvg.fragment.shop;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
