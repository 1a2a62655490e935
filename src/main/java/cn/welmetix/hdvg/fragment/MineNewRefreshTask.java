/*
 * Adds to the base re-login handling for FmMineNew by hiding the order counts and then switching
 * the fragment to its logged-out display.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.utils.response.ResultCallback;

class MineNewRefreshTask extends ResultCallback {

    final FmMineNew fragment;

    MineNewRefreshTask(FmMineNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReLogin() {
        super.onReLogin();
        fragment.hideOrderCounts();
        fragment.showLoggedOutState();
    }
}
