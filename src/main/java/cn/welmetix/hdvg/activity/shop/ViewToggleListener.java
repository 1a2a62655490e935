/*
 * Shows or hides a view in ShopTagEditActivity as the list scrolls, based on the direction that
 * ScrollDirectionListener reports.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

import cn.welmetix.hdvg.listener.ScrollDirectionListener;

class ViewToggleListener extends ScrollDirectionListener {
    final ShopTagEditActivity activity;
    /**
     * The view toggled by both callbacks; the activity is held only so that onScrollUp can pass it
     * to access$5600.
     */
    final View view;

    ViewToggleListener(ShopTagEditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Scrolling down hides the view at once; scrolling up goes through ShopTagEditActivity.access$5600.
     */
    @Override
    protected void onScrollDown() {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onScrollUp() {
        ShopTagEditActivity.access$5600(activity, view);
    }
}
