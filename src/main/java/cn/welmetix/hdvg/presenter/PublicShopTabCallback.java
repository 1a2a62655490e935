/*
 * Handles one shop tab's data request. Loading is shown and hidden through the ShopSortPresenter,
 * and errors go to ErrorHandler. A successful response's TabResponse is stamped with the tab's
 * sortId and posted on EventBus, while a failed response's message is toasted.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.publicshop.TabResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

/**
 * desc: 代言人店铺公用callback
 */
class PublicShopTabCallback extends ResponseCallback<BaseResponse<TabResponse>>{

    /**
     * Handles one tab's data request. The sortId and isNew values given here are fixed for the
     * life of the request.
     */
    final ShopSortPresenter view;
    /**
     * Copied into the TabResponse before posting, so a subscriber can tell which tab the data
     * belongs to when several tab requests are in flight.
     */
    final String sortId;
    final boolean isNew;

    PublicShopTabCallback(ShopSortPresenter view, String sortId, boolean isNew){
        this.view = view;
        this.sortId = sortId;
        this.isNew = isNew;
    }

    @Override
    public void onFinish() {
        view.hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        view.showLoading();

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override public void onResponse(BaseResponse<TabResponse> response) {
        // Logs the whole response as JSON at error level before any success check.
        Log.e("PublicShopPresenter", "BaseResponse<HomeShopBean>===>" + new Gson().toJson(response));
        if (response.isSuccess()) {
            TabResponse bean = response.getData();
            if (bean == null) {
                // A success with no data posts nothing and shows no toast, so subscribers receive
                // no event at all.
                return;
            }
            bean.setSortId(sortId);
            Log.e("PublicShopPresenter", "HomeShopBean===>" + new Gson().toJson(bean));
            // isNew only picks which of the two EventBus tags the bean is posted under.
            if (!isNew) {
                EventBus.getDefault().post(bean, "publicShopHomeDataLoadMore");
            }else
                EventBus.getDefault().post(bean, "publicShopTabData");

        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }

}
