/*
 * Turns the Alipay result for DistApplyStep2Activity into screen and app-wide effects, on the
 * thread of the Handler's looper. A worker sends a Message with what = 1 and the raw result
 * string. handleMessage parses the status from that string. On success it opens the gift screen
 * when one applies, posts EventBus close events and finishes the activity.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.alipay.PayResult;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

class ActivityHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep a destroyed activity alive; once the activity
     * is collected, get() returns null and every message is dropped.
     */
    WeakReference<DistApplyStep2Activity> activityRef;

    public ActivityHandler(DistApplyStep2Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null) {
            return;
        }
        // Only what = 1, the code BackgroundTask sends, is handled; any other code falls to
        // default and is ignored.
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    APP.pauseRemoteService();
                    ToastUtils.showShort("支付成功");
                    // Opens GiftActivity only when hasGift(applyStatus) holds. activityRef.get()
                    // was checked for null at the top, so it is read here without a check.
                    if (activityRef.get().hasGift(activityRef.get().applyStatus)) {
                        GiftActivity.start(activityRef.get());
                    }
                    // Both events carry an empty string as payload; subscribers are matched by
                    // tag. They are posted before finish().
                    EventBus.getDefault().post("", "onDistApplyClose");
                    EventBus.getDefault().post("", "showGetPackageSuccess");
                    activityRef.get().finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShort("支付结果确认中");
                } else {
                    ToastUtils.showShort("支付失败或用户取消");
                }
                break;
            }
            default:
                break;
        }
    }
}
