/*
 * Updates FmVerifyMobile's get-code button from countdown messages on the handler's thread.
 * CountdownTask sends code 1 with the seconds left. The weak reference lets the fragment be
 * collected while messages are still pending.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import cn.welmetix.hdvg.utils.StringUtils;

import tv.gallatia.hdvg.R;

class CountdownHandler extends Handler {

    WeakReference<FmVerifyMobile> fragmentRef;

    public CountdownHandler(FmVerifyMobile fmVerifyMobile) {
        fragmentRef = new WeakReference<>(fmVerifyMobile);
    }

    @Override
    public void handleMessage(Message msg) {
        FmVerifyMobile fragment = fragmentRef.get();
        // The fragment has already been collected, so the message is dropped.
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 0x01:
                int i = (Integer) msg.obj;
                fragment.getCodeButton.setText(StringUtils.formatWithInt(fragment.context, R.string.seconds, i));
                // At 0 the timer is cancelled and the button is re-enabled with its get label,
                // replacing the zero-seconds text set just above.
                if (i == 0) {
                    if (fragment.countdownTimer != null) {
                        fragment.countdownTimer.cancel();
                    }
                    fragment.getCodeButton.setEnabled(true);
                    fragment.getCodeButton.setText(R.string.get);
                }
                break;
        }
    }
}
