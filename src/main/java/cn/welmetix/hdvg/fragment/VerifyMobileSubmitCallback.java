/*
 * First step before a verification code is sent from FmVerifyMobile. When this request succeeds,
 * the fragment's presenter is asked to send the code; otherwise the server message is shown.
 * Loading is shown and hidden around each request through the BaseActivity context.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 获取手机验证码回调
class VerifyMobileSubmitCallback extends ResponseCallback<BaseResponse> {

    final FmVerifyMobile fragment;

    VerifyMobileSubmitCallback(FmVerifyMobile fmVerifyMobile) {
        fragment = fmVerifyMobile;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
            // fragment.mobile is read when the reply arrives, so it must already hold the number.
            // The verify type is mapped from viewType, and this same callback receives the send
            // request's events.
            fragment.presenter.sendVcode(fragment.mobile,fragment.getVerifyType(fragment.viewType),this,fragment.checkCallback);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
