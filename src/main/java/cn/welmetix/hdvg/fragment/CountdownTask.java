/*
 * Timer task that counts down from 60 seconds.
 */
package cn.welmetix.hdvg.fragment;

import java.util.TimerTask;

// 倒计时任务，每次执行发送剩余秒数
class CountdownTask extends TimerTask {

    final FmVerifyMobile fragment;
    int secondsLeft = 60;

    CountdownTask(FmVerifyMobile fmVerifyMobile) {
        fragment = fmVerifyMobile;
    }

    @Override
    public void run() {
        // Each run sends code 1 with the current value and then decrements it: 60 goes out first
        // and 0 on the 61st run, when CountdownHandler cancels the timer.
        fragment.mobileWatcher.obtainMessage(1, secondsLeft).sendToTarget();
        secondsLeft--;
    }

}
