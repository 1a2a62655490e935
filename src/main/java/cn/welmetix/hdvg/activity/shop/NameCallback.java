/*
 * Callback invoked when the user accepts the confirmation to delete a category.
 */
package cn.welmetix.hdvg.activity.shop;

public interface NameCallback {
    void onConfirm();
}
