/*
 * Timer task that posts the countdown to the preview's handler as message 1.
 */
package cn.welmetix.hdvg.activity.shop;

import java.util.TimerTask;

class PreviewCountdownTask extends TimerTask {

    int count = 2;
    final ShopPreviewActivity activity;

    PreviewCountdownTask(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.previewHandler.obtainMessage(1, count).sendToTarget();
        // The count is decremented after posting, so runs send 2, then 1, then 0, and the handler
        // cancels the timer at 0.
        count--;
    }
}
