/*
 * Shows a blocking loading indicator around a request from the on-sale fragment and toasts
 * whatever message the server returns. isSuccess is not checked, so success and failure replies
 * are reported the same way and the list is left unchanged. Exceptions go to the shared error
 * handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class MessageCallback extends ResponseCallback<BaseResponse> {
    final ShopProOnSellFrag owner;

    MessageCallback(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ToastUtils.showShort(baseResponse.getMessage());
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
