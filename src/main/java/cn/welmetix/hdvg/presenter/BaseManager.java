/*
 * Base for the presenter managers: holds the activity given to setActivity and forwards show and
 * hide loading calls to it. While no activity has been set, those calls do nothing.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;

public abstract class BaseManager {

    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    protected void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    protected void showLoading() {
        if (activity != null) {
            activity.showLoading();
        }
    }
}
