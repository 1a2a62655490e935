/*
 * Timer task that posts the seconds left to the fragment's handler as what 1, starting at 60 and
 * decrementing after each post.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ForgotPwdStep2ByMobileFrag fragment;
    int secondsLeft = 60;

    CountdownTask(ForgotPwdStep2ByMobileFrag frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.countdownHandler.obtainMessage(1, secondsLeft).sendToTarget();
        secondsLeft--;
    }
}
