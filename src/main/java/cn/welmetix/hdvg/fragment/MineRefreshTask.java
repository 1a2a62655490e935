/*
 * Adds to the base re-login handling for FmMine by hiding the order counts and then running the
 * fragment's applyAnimations.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.utils.response.ResultCallback;

class MineRefreshTask extends ResultCallback {

    final FmMine fragment;

    MineRefreshTask(FmMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReLogin() {
        super.onReLogin();
        fragment.hideOrderCounts();
        fragment.applyAnimations();
    }
}
