/*
 * Forwards the two strings confirmed in an insert-tag dialog, unchanged, to the activity's
 * addCategoryTag.
 */
package cn.welmetix.hdvg.activity.shop;

class ShopItemListener implements InsertTagListener {
    final ShopActivity activity;

    ShopItemListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }

    @Override
    public void onConfirm(String param1, String param2) {
        activity.addCategoryTag(param1, param2);
    }
}
