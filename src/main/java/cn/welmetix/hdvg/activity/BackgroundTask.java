/*
 * Runs the Alipay PayTask for DistApplyStep2Activity and sends the raw result string to the
 * activity's callback Handler as a Message with what = 1.
 */
package cn.welmetix.hdvg.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class BackgroundTask implements Runnable {
    final DistApplyStep2Activity activity;
    final String payInfo;

    BackgroundTask(DistApplyStep2Activity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask pay = new PayTask(activity);
        // pay blocks until the payment flow ends, so run belongs on a worker thread; the result
        // reaches the UI only through the Handler.
        String res = pay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = res;
        activity.callback.sendMessage(msg);
    }
}
