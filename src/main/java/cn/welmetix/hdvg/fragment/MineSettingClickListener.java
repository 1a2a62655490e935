/*
 * Opens SettingActivity through FmMine's openActivity whenever the attached view is tapped.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.SettingActivity;

class MineSettingClickListener implements View.OnClickListener {

    final FmMine fragment;

    MineSettingClickListener(FmMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(SettingActivity.class);
    }
}
