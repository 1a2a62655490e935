/*
 * Handles the reply of ShopSettingApi.setShopName the same way ShopDescCallback handles a
 * description change: loading goes through the owner, failures go to ErrorHandler, and nothing is
 * posted on the EventBus.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ShopNameCallback extends ResponseCallback<BaseResponse> {
    final ShopSettingApi owner;

    ShopNameCallback(ShopSettingApi shopSettingApi) {
        this.owner = shopSettingApi;
    }

    @Override
    public void onStart(Request request) {
        owner.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // On success the server's message is shown as a short toast, then APP.pauseRemoteService
        // is called, in that order.
        ToastUtils.showShort(baseResponse.getMessage());
        APP.pauseRemoteService();
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
