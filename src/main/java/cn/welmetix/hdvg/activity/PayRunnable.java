/*
 * Runs the Alipay payment for PayActivity with the given order string and posts the raw result
 * string to the activity's tradeHandler as message what 1.
 */
package cn.welmetix.hdvg.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PayActivity activity;
    final String payInfo;

    PayRunnable(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        // PayTask.pay blocks until the payment flow returns, so the result is passed on through
        // the handler instead of being handled here.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.tradeHandler.sendMessage(msg);
    }
}
