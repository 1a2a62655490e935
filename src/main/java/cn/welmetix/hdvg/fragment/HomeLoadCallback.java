/*
 * Handles the home-page reply requested when the user pulls to refresh. For a non-empty module
 * list it flattens the modules into adapter items, sets the span lookup, layout manager and
 * adapter on the fragment's grid, and clears the load-failed flag. Otherwise it shows a snackbar
 * asking the user to pull down again. The refresh header is ended in onAfter.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.Snackbar;

import cn.welmetix.hdvg.storage.StorageSettings;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.model.home.HomeWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class HomeLoadCallback extends ResponseCallback<BaseResponse<HomeWrapper>> {
    final HomeRefreshHandler2 parent;
    HomeLoadCallback(HomeRefreshHandler2 parent){
        this.parent = parent;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<HomeWrapper> resultInfo) {
        try {
            if (resultInfo.isSuccess() && resultInfo.getData() != null && resultInfo.getData().getModules() != null && resultInfo.getData().getModules().size() > 0) {
                List<HomeList> modules = resultInfo.getData().getModules();
                if (modules != null && modules.size() > 0) {
                    // expandModuleSix builds one flat item list, and both the span lookup and the
                    // adapter index that same list, so they must both receive it.
                    List multiItems = parent.fragment.expandModuleSix(modules);
                    parent.fragment.gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this, multiItems));
                    parent.fragment.recyclerView.setLayoutManager(parent.fragment.gridLayoutManager);
                    // Stores whatever findModuleTwoWidgetId returns for the new list in
                    // StorageSettings.cachedUserId.
                    StorageSettings.cachedUserId = parent.fragment.findModuleTwoWidgetId(multiItems);
                    parent.fragment.homeAdapter.setModules(multiItems, true);
                    parent.fragment.homeAdapter.setShowFooter(true);
                    parent.fragment.recyclerView.setAdapter(parent.fragment.homeAdapter);
                    parent.fragment.loadFailed = false;
                    parent.fragment.resetPage();
                }
            } else {
                Snackbar.make(parent.fragment.recyclerView, "获取数据失败或网络有问题,请下拉刷新", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(parent.fragment.recyclerView, "获取数据失败或网络有问题,请下拉刷新", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAfter() {
        // Ends the pull-to-refresh started by onRefreshBegin in HomeRefreshHandler2.
        parent.fragment.refreshLayout.refreshComplete();
    }
}
