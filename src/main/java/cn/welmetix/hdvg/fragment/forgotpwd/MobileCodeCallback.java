/*
 * Handles the SMS code response: loading is shown before and hidden after, exceptions go to
 * ErrorHandler, and the server message is toasted in both outcomes.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class MobileCodeCallback extends ResponseCallback<BaseResponse> {
    final ForgotPwdStep2ByMobileFrag fragment;

    MobileCodeCallback(ForgotPwdStep2ByMobileFrag frag) {
        fragment = frag;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort(response.getMessage());
            // Only a successful send starts the 60-second countdown, so a failed request leaves
            // the get button enabled for a retry.
            fragment.applyAnimations();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
