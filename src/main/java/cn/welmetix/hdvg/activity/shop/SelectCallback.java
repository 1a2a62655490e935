/*
 * Callback that receives one selected id as a string.
 */
package cn.welmetix.hdvg.activity.shop;

public interface SelectCallback {
    void onSelected(String id);
}
