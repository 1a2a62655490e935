/*
 * Receives the logout response and ignores it on both success and failure, so this callback
 * changes no local state and notifies no one.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * 登出callback
 */
class LogoutCallback extends ResponseCallback<BaseResponse> {

    final CartApi cartApi;

    LogoutCallback(CartApi cartApi) {
        this.cartApi = cartApi;
    }

    @Override
    public void onSuccess(BaseResponse result) {
    }

    @Override
    public void onFailure(Request request, Exception error) {
        // ignore
    }
}
