/*
 * Shows the preview view through the activity when ScrollDirectionListener reports a downward
 * scroll, and hides it on an upward scroll.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

import cn.welmetix.hdvg.listener.ScrollDirectionListener;

class PickProTimerTask extends ScrollDirectionListener {
    final PickProActivity activity;
    final View view;

    PickProTimerTask(PickProActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void onScrollDown() {
        activity.showPreview(view);
    }

    @Override
    protected void onScrollUp() {
        activity.hidePreview(view);
    }
}
