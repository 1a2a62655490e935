package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

/**
 * Answer of the e-mail check that SafeActivity.bindEmail sends (hdapi.create.checkSignUp): the
 * server's message is shown, whether the address is free or taken.
 */
class SafeEmailCheckCallback extends ResponseCallback<BaseResponse> {
    final SafeActivity activity;

    SafeEmailCheckCallback(SafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
