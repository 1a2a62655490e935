/*
 * Pull-to-refresh handler for the home fragment. A pull is allowed only when the content is at its
 * top, and each refresh asks the presenter for the home page, with HomeLoadCallback handling the
 * reply.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomeRefreshHandler2 implements PtrHandler {
    final FmHomeNew fragment;
    HomeRefreshHandler2(FmHomeNew fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.homePresenter.fetchHome(this, new HomeLoadCallback(this));
    }
}
