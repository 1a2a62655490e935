/*
 * Callback that ShelfCheckListener fires with true only when every shelf is checked.
 */
package cn.welmetix.hdvg.adapter.shop;

public interface SelectionListener {
    void onSelectionChanged(boolean checked);
}
