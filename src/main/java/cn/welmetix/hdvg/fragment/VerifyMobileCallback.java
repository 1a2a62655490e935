/*
 * Handles the reply to a mobile verification request on FmVerifyMobile. The server message is
 * shown for both outcomes, and only a success starts the fragment's countdown. The loading
 * indicator wraps the request through the BaseActivity context.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 回调接口
class VerifyMobileCallback extends ResponseCallback<BaseResponse> {

    final FmVerifyMobile fragment;

    VerifyMobileCallback(FmVerifyMobile fmVerifyMobile) {
        fragment = fmVerifyMobile;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        // Exceptions only go to ErrorHandler, so no toast is shown and the countdown does not
        // start.
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort(response.getMessage());
            fragment.startCountdown();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
