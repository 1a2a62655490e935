/*
 * Handles the response to the home fetch started by HomeRefreshHandler. A successful response with
 * at least one module rebuilds the fragment's tabs, lists, grid span rule and adapter from the
 * flattened modules. Any other response, or an exception while applying one, shows a Snackbar
 * asking the user to pull to refresh. Request errors go to ErrorHandler, and onFinish ends the
 * pull-to-refresh animation after either outcome.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.Snackbar;

import cn.welmetix.hdvg.storage.StorageSettings;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.model.home.HomeWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class HomeDataCallback extends ResponseCallback<BaseResponse<HomeWrapper>> {
    final HomeRefreshHandler parent;

    HomeDataCallback(HomeRefreshHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<HomeWrapper> response) {
        try {
            if (response.isSuccess() && response.getData() != null && response.getData().getModules() != null && response.getData().getModules().size() > 0) {
                // The lists are cleared and nextModuleCode is reset to 16 before the new modules
                // are applied, so a second refresh replaces the first rather than adding to it.
                parent.fragment.setupTabs();
                parent.fragment.hotList.clear();
                parent.fragment.recommendList.clear();
                parent.fragment.nextModuleCode = 16;
                List<HomeList> modules = response.getData().getModules();
                if (modules != null && modules.size() > 0) {
                    List any = parent.fragment.flattenModules(modules);
                    // The span rule reads the same flattened list that the adapter receives below,
                    // so both agree on which item sits at each position.
                    parent.fragment.gridLayoutManager.setSpanSizeLookup(new HomeV2SpanSizeLookup(this, any));
                    parent.fragment.recyclerView.setLayoutManager(parent.fragment.gridLayoutManager);
                    // On every successful refresh, the static StorageSettings.cachedUserId is
                    // replaced with what findBannerWidgetId returns for the flattened list.
                    StorageSettings.cachedUserId = parent.fragment.findBannerWidgetId(any);
                    parent.fragment.adapter.setModules(any, true);
                    parent.fragment.adapter.setFooterVisible(true);
                    parent.fragment.recyclerView.setAdapter(parent.fragment.adapter);
                    // loadFailed is cleared and the page counters are reset only after the new
                    // adapter is attached.
                    parent.fragment.loadFailed = false;
                    parent.fragment.resetPageCounters();
                }
            } else {
                Snackbar.make(this.parent.fragment.recyclerView, "获取数据失败或网络有问题,请下拉刷新", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            // An exception while applying the data is printed and gets the same Snackbar hint as a
            // failed response.
            e.printStackTrace();
            Snackbar.make(this.parent.fragment.recyclerView, "获取数据失败或网络有问题,请下拉刷新", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        parent.fragment.pullToRefreshLayout.refreshComplete();
    }
}
