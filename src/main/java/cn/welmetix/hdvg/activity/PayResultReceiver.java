/*
 * Receives Alipay results for DistApplyPayActivity on the Handler's thread, using the same what =
 * 1 message and status strings as ActivityHandler. On success it always opens GiftActivity, then
 * posts only onDistApplyClose before finishing. It does not check for a gift or post
 * showGetPackageSuccess.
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

class PayResultReceiver extends Handler {
    /**
     * Weak so this handler does not keep the activity alive; once the activity is collected, each
     * message becomes a no-op.
     */
    WeakReference<DistApplyPayActivity> activityRef;

    public PayResultReceiver(DistApplyPayActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    APP.pauseRemoteService();
                    ToastUtils.showShort("支付成功");
                    GiftActivity.start(activityRef.get());
                    EventBus.getDefault().post("", "onDistApplyClose");
                    // activityRef.get() was checked for null at the top of handleMessage.
                    activityRef.get().finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "8000" means the result is still being confirmed, so the activity stays
                    // open. Any other status, including null, is reported as failed or cancelled.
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
