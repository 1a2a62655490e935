/*
 * Handles the shop-home request from PublicShopPresenter.loadShop, showing and hiding loading
 * through the presenter. A successful response posts its HomeShopBean under publicShopHomeData,
 * and a failed one toasts its message. A transport error is passed to ErrorHandler and also
 * announced under eventErrorShop.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.publicshop.HomeShopBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * desc: 代言人店铺公用callback
 */
class PublicShopHomeCallback extends ResponseCallback<BaseResponse<HomeShopBean>>{

    final PublicShopPresenter presenter;

    PublicShopHomeCallback(PublicShopPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        presenter.showLoading();

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
        EventBus.getDefault().post("", "eventErrorShop");
    }

    @Override public void onResponse(BaseResponse<HomeShopBean> response) {
        if (response.isSuccess()) {
            HomeShopBean bean = response.getData();
            // getData() is posted even when null, unlike the tab callback, which drops a null
            // bean.
            EventBus.getDefault().post(bean, "publicShopHomeData");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }

}
