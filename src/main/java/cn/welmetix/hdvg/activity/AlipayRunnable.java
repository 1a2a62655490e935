/*
 * Calls the Alipay SDK's blocking pay with the given order string, then hands the returned result
 * string to the activity's clickListener handler as message what 1.
 */
package cn.welmetix.hdvg.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    final ActOrderPay pay;
    final String payInfo;

    AlipayRunnable(ActOrderPay pay, String payInfo) {
        this.pay = pay;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(pay);
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // The result travels in msg.obj, so the handler must read what 1 and cast obj back to
        // String.
        pay.clickListener.sendMessage(msg);
    }
}
