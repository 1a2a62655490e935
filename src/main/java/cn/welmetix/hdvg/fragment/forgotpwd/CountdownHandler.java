/*
 * Applies the once-a-second countdown ticks from CountdownTask to the mobile step's get-code
 * button. It holds the fragment only through a weak reference, so a queued message does not keep
 * the fragment alive. A message with what 1 carries the seconds left as an Integer in obj.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import android.os.Handler;
import android.os.Message;

import cn.welmetix.hdvg.utils.StringUtils;

import java.lang.ref.WeakReference;

import tv.gallatia.hdvg.R;

class CountdownHandler extends Handler {
    WeakReference<ForgotPwdStep2ByMobileFrag> frameRef;

    public CountdownHandler(ForgotPwdStep2ByMobileFrag frag) {
        frameRef = new WeakReference<>(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        ForgotPwdStep2ByMobileFrag fragment = frameRef.get();
        // Once the fragment has been collected, the tick is dropped.
        if (fragment == null) {
            return;
        }
        int what = msg.what;
        switch (what) {
            case 1:
                // Example: obj 45 labels the button from R.string.seconds with 45. Obj 0 cancels
                // the fragment's timer, re-enables the button and restores the get label.
                int seconds = (Integer) msg.obj;
                fragment.getCodeButton.setText(StringUtils.formatWithInt(fragment.context, R.string.seconds, seconds));
                if (seconds == 0) {
                    fragment.countdownTimer.cancel();
                    fragment.getCodeButton.setEnabled(true);
                    fragment.getCodeButton.setText(R.string.get);
                }
                break;
        }
    }
}
