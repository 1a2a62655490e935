/*
 * Leaves the splash screen by calling goToMain when message what 1 arrives. The activity is held
 * only weakly, so other messages, and any that arrive after it has been collected, are ignored.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
    private WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.goToMain();
                    break;
            }
        }
    }
}
