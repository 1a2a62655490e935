/*
 * Timer task that posts the countdown to the activity's shopEventListener as message 1.
 */
package cn.welmetix.hdvg.activity.shop;

import java.util.TimerTask;

class PreviewCountdownTaskNew extends TimerTask {

    int count = 2;
    final ShopPreviewActivityNew activity;

    PreviewCountdownTaskNew(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shopEventListener.obtainMessage(1, count).sendToTarget();
        // The count is decremented after posting, so successive runs send 2, then 1, then 0.
        count--;
    }
}
