/*
 * Receives the string built by CategoryDialogAdapter.selectedIds when the category picker is
 * confirmed.
 */
package cn.welmetix.hdvg.activity.shop;

public interface SelectCallback2 {
    void onSelected(String categoryIds);
}
