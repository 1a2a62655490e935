/*
 * Handles the reply of ShopSettingApi.setDesc. Loading is shown and hidden through the owner,
 * failures go to ErrorHandler, and nothing is posted on the EventBus.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ShopDescCallback extends ResponseCallback<BaseResponse> {
    final ShopSettingApi owner;

    ShopDescCallback(ShopSettingApi shopSettingApi) {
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
        // Success shows the server message as a short toast and then calls APP.pauseRemoteService.
        ToastUtils.showShort(baseResponse.getMessage());
        APP.pauseRemoteService();
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
