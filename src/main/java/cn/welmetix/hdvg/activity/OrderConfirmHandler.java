/*
 * Runs OrderConfirmActivity's requestExpressChange when message 1 arrives. The activity is held
 * weakly, and messages arriving after it is collected are dropped.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OrderConfirmHandler extends Handler {

    WeakReference<OrderConfirmActivity> activityRef;

    OrderConfirmHandler(OrderConfirmActivity activity) {
        // Handler's no-argument constructor binds to the constructing thread's looper, so messages
        // run on that thread.
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OrderConfirmActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.requestExpressChange();
                break;
        }
    }
}
