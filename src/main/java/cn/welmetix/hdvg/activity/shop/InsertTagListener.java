/*
 * Receives a validated tag name and its display mode from InsertTagDialog.
 */
package cn.welmetix.hdvg.activity.shop;

public interface InsertTagListener {
    void onConfirm(String tagName, String displayMode);
}
