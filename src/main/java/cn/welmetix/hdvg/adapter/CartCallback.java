/*
 * Hooks the cart adapter uses to report changes and checked cart ids to its host.
 */
package cn.welmetix.hdvg.adapter;

public interface CartCallback {
    void onCartChanged();
    void onCheckedIdsReady(String checkIds);
}
