/*
 * Drives list loading for ActivityDetailListActivity from messages: what 1 requests the current
 * page and appends it, and what 2 clears the list and footer and reloads from page 1. The activity
 * is held through a WeakReference. Messages are dropped once it has been collected or is
 * finishing, so queued messages never touch a closed screen.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ActivityDetailHandler extends Handler {
    WeakReference<ActivityDetailListActivity> activityRef;

    ActivityDetailHandler(ActivityDetailListActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityDetailListActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.presenter.loadActivityItems(activity.page, activity.sortOrder, true, this, null);
                break;
            case 2:
                activity.adapter.clearItems();
                activity.footerText.setVisibility(View.GONE);
                activity.footerProgress.setVisibility(View.GONE);
                // page is reset before loadActivityItems so the reload requests page 1.
                activity.page = 1;
                activity.recyclerView.loadComplete();
                activity.presenter.cancelRequests();
                activity.presenter.loadActivityItems(activity.page, activity.sortOrder, false, this, null);
                break;
        }
    }
}
