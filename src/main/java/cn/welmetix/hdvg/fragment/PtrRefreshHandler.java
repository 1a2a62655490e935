package cn.welmetix.hdvg.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh of FmHome: asks for the home modules with the default callback, which posts
 * them under "on_home_list_response" for FmHome.onResponse to show.
 */
class PtrRefreshHandler implements PtrHandler {
    final FmHome fragment;

    PtrRefreshHandler(FmHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.presenter.fetchHome(this, null);
    }
}
