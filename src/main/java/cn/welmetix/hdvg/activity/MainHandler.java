/*
 * Clears MainActivity's exitPending flag when message 1 arrives. The activity is held weakly, so a
 * queued message does not keep it alive and is dropped once the activity is gone.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {

    private WeakReference<MainActivity> activityRef;

    public MainHandler(MainActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity mainActivity = activityRef.get();
        if (mainActivity == null) {
            return;
        }

        switch (msg.what) {
            // Only what 1 acts; every other code is ignored.
            case 1:
                mainActivity.exitPending = false;
                break;
        }
    }
}
