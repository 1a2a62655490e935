/*
 * Runnable that sets ShopMainActivity's animationAdapter on its recyclerView when run.
 */
package cn.welmetix.hdvg.activity.shop;

class SetAdapterRunnable implements Runnable {

    final ShopMainActivity activity;

    SetAdapterRunnable(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.setAdapter(activity.animationAdapter);
    }
}
