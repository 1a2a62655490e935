/*
 * Reports the result of a gift submission. Loading is shown on start and hidden on finish through
 * GiftApi. A successful response posts an empty string under "getGiftCommitSuccess", a server-side
 * failure toasts the server message, and a network failure goes to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class GiftCommitCallback extends ResponseCallback<BaseResponse> {

    final GiftApi giftApi;

    GiftCommitCallback(GiftApi giftApi) {
        this.giftApi = giftApi;
    }

    @Override
    public void onStart(Request request) {
        giftApi.showLoading();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result.isSuccess()) {
            EventBus.getDefault().post("", "getGiftCommitSuccess");
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    public void onFinish() {
        giftApi.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception error) {
        ErrorHandler.handleException(error);
    }
}
