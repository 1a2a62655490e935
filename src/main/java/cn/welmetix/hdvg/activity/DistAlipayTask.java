/*
 * Runnable that calls the Alipay SDK's PayTask.pay with the given order info, which blocks until
 * the payment flow returns. The result string is then posted to payResultReceiver as message what
 * 1.
 */
package cn.welmetix.hdvg.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class DistAlipayTask implements Runnable {
    final DistApplyPayActivity activity;
    final String payInfo;

    DistAlipayTask(DistApplyPayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payResultReceiver.sendMessage(msg);
    }
}
