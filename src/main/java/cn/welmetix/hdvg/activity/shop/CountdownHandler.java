/*
 * Updates the review button of ShopPreviewActivityNew from countdown messages posted with what 1
 * and the remaining seconds as an Integer obj.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @desc：倒计时文本更新处理
 */
class CountdownHandler extends Handler {

    /**
     * The activity is held weakly so pending messages don't keep a finished activity in memory;
     * once it has been collected, messages are ignored.
     */
    WeakReference<ShopPreviewActivityNew> activityRef;
    public CountdownHandler(ShopPreviewActivityNew activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopPreviewActivityNew activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                int second = (int) msg.obj;
                // At zero the timer is cancelled so no more ticks arrive, then the entering text
                // and the preview animation start; a value of 3 shows "3s后进入店铺".
                if (second == 0) {
                    if (activity.timer != null) {
                        activity.timer.cancel();
                    }
                    activity.reviewButton.setText("正在进入店铺");
                    activity.playPreviewAnimation();

                } else {
                    activity.reviewButton.setText(second + "s后进入店铺");
                }
                break;
        }
    }
}
