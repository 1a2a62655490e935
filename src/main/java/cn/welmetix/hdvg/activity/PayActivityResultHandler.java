/*
 * Turns Alipay result messages into user feedback for PayActivity. A message with what 1 carries
 * the raw result string, which PayResult parses into a status. A success status posts two EventBus
 * events, opens the coupon page for the activity's payInfo and finishes; any other status shows a
 * toast and also finishes. The activity is held weakly so a queued message does not keep it alive.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

import cn.welmetix.hdvg.utils.alipay.PayResult;

class PayActivityResultHandler extends Handler {
    WeakReference<PayActivity> activityRef;

    public PayActivityResultHandler(PayActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is collected are ignored.
        if (activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                PayResult alipayResult = new PayResult((String) msg.obj);

                alipayResult.getResult();
                String resultStatus = alipayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activityRef.get(), "支付成功", Toast.LENGTH_SHORT).show();

                    EventBus.getDefault().post("", "on_deal_activity_close_callback");
                    // Unlike ActOrderPay's handler, success also posts the order number under the
                    // tag "onPaySuccessCallback", so subscribers can react to the paid order.
                    EventBus.getDefault().post(activityRef.get().getOrderNum(), "onPaySuccessCallback");
                    activityRef.get().openCouponPage(activityRef.get().payInfo);
                    activityRef.get().finish();
                } else {
                    // "8000" shows the "payment result being confirmed" toast; any other status
                    // shows "payment failed or cancelled by the user".
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activityRef.get(), "支付结果确认中", Toast
                                .LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(activityRef.get(), "支付失败或者用户取消",
                                Toast
                                        .LENGTH_SHORT).show();

                    }
                    // Both non-success statuses end the activity as well.
                    activityRef.get().finish();

                }
                break;
            }
            case 2: {
                // what 2 only toasts its object after a "check result is" prefix.
                Toast.makeText(activityRef.get(), "检查结果为：" + msg.obj, Toast
                        .LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
