/*
 * Receives CountdownTask ticks on the handler's thread and writes the remaining seconds into
 * GetCouponAfterPayActivity's tip text. At zero it opens DealActivity and cancels the countdown
 * timer. The activity is held weakly, so queued ticks do not keep a closed activity alive.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;

import cn.welmetix.hdvg.utils.StringUtils;

import java.lang.ref.WeakReference;

import tv.gallatia.hdvg.R;

class CountdownHandler extends Handler {

    /**
     * If the activity has been collected, get returns null and the tick is dropped.
     */
    WeakReference<GetCouponAfterPayActivity> activityRef;

    public CountdownHandler(GetCouponAfterPayActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        GetCouponAfterPayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // obj is the boxed count posted by CountdownTask; the cast unboxes it.
                int time = (int) msg.obj;
                if (time == 0) {
                    // At 0 the deal screen opens with argument 2 and countdownTimer is cancelled,
                    // so the task stops producing ticks.
                    DealActivity.start(activityRef.get(), 2);
                    activity.tipText.setText(StringUtils.formatWithInt(activity,
                            activity.getViewType() == 350 ? R.string.go_dist_list_after_10 : R.string.go_deal_list_after_10, time));
                    activity.countdownTimer.cancel();
                } else {
                    activity.tipText.setText(StringUtils.formatWithInt(activity,
                            activity.getViewType() == 350 ? R.string.go_dist_list_after_10 : R.string.go_deal_list_after_10, time));
                }
                break;
        }
    }
}
