/*
 * Delayed task posted by LoadMoreHelper.initRefreshView that starts an automatic pull-to-refresh
 * on the layout when it runs.
 */
package cn.welmetix.hdvg.utils.ui;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshRunnable implements Runnable {

    final PtrFrameLayout refreshLayout;
    final LoadMoreHelper helper;

    RefreshRunnable(LoadMoreHelper helper, PtrFrameLayout refreshLayout) {
        this.helper = helper;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.autoRefresh();
    }
}
