/*
 * Called by CityPickerAdapter when a replacement list is null.
 */
package cn.welmetix.hdvg.adapter;

public interface EmptyCallback {
    void onEmpty();
}
