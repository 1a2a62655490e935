/*
 * Records analytics event 1001 and then opens LoginActivity whenever the attached view in
 * FmMineNew is tapped.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.utils.AnalyticsUtils;

class MineNewLoginClickListener implements View.OnClickListener {

    final FmMineNew fragment;

    MineNewLoginClickListener(FmMineNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.trackEvent(fragment.context, 1001);
        fragment.openActivity(LoginActivity.class);
    }
}
