/*
 * Opens LoginActivity through FmMine's openActivity whenever the attached view is tapped.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.LoginActivity;

class MineLoginClickListener implements View.OnClickListener {

    final FmMine fragment;

    MineLoginClickListener(FmMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(LoginActivity.class);
    }
}
