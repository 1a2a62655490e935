/*
 * Handler that turns countdown ticks (what 1, obj the seconds left as an Integer) into the
 * get-code button's label. It holds the fragment through a WeakReference and drops messages once
 * the fragment is gone. At 0 it cancels the timer, re-enables the button and replaces the seconds
 * text it just set with the R.string.get label.
 */
package cn.welmetix.hdvg.fragment.user;

import android.os.Handler;
import android.os.Message;

import cn.welmetix.hdvg.utils.StringUtils;

import java.lang.ref.WeakReference;

import tv.gallatia.hdvg.R;

class CountdownHandler extends Handler {
    WeakReference<SafeBindConfirmFrag> frameRef;

    public CountdownHandler(SafeBindConfirmFrag frag) {
        frameRef = new WeakReference<>(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        SafeBindConfirmFrag fragment = frameRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                int secondsLeft = (Integer) msg.obj;
                fragment.getCodeButton.setText(StringUtils.formatWithInt(fragment.context, R.string.seconds, secondsLeft));
                if (secondsLeft == 0) {
                    fragment.countdownTimer.cancel();
                    fragment.getCodeButton.setEnabled(true);
                    fragment.getCodeButton.setText(R.string.get);
                }
                break;
        }
    }
}
