/*
 * Runnable that requests the shop's categories through the presenter. The activity's shared
 * category callback receives the reply.
 */
package cn.welmetix.hdvg.activity.shop;

class ShopDataLoader implements Runnable {
    final ShopActivity activity;

    ShopDataLoader(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadCategories(activity.shopId, this, activity.categoryCallback);
    }
}
