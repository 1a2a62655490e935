/*
 * Timer task that posts its count to payHandler as message 1 on each run, then decrements it.
 * Starting at 20, it sends 20, 19, … 0 until the timer is cancelled.
 */
package cn.welmetix.hdvg.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    int count = 20;

    final GetCouponAfterPayActivity activity;

    CountdownTask(GetCouponAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payHandler.obtainMessage(1, count).sendToTarget();
        count--;
    }
}
