/*
 * TimerTask that posts the current seconds left to the fragment's handler as message 1 and then
 * decrements, so the ticks carry 60, 59 … 0.
 */
package cn.welmetix.hdvg.fragment.user;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SafeBindConfirmFrag fragment;
    int secondsLeft = 60;

    CountdownTask(SafeBindConfirmFrag frag) {
        super();
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.handler.obtainMessage(1, secondsLeft).sendToTarget();
        secondsLeft--;
    }
}
