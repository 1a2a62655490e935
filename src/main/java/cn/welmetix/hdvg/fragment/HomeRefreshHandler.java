/*
 * Pull-to-refresh handler for FmHomeNewV2: a pull is allowed only while pageIndex is 0 and the
 * content is scrolled to its top, and each refresh asks the presenter to fetch the home data.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class HomeRefreshHandler implements PtrHandler {
    final FmHomeNewV2 fragment;

    HomeRefreshHandler(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return fragment.pageIndex == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Each refresh gets a new HomeDataCallback that holds this handler, which is how it
        // reaches the fragment.
        fragment.presenter.fetchHome(this, new HomeDataCallback(this));
    }
}
