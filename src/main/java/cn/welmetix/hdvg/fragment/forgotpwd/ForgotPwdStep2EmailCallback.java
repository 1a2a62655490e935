/*
 * Handles the email reset response. The host activity's loading indicator is shown before the call
 * and hidden after it, exceptions go to ErrorHandler, and the server message is toasted whether or
 * not the request succeeded.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ForgotPwdStep2EmailCallback extends ResponseCallback<BaseResponse> {
    final ForgotPwdStep2ByEmailFrag fragment;

    ForgotPwdStep2EmailCallback(ForgotPwdStep2ByEmailFrag frag) {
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
            // On success, after the toast, the host's onBackPressed leaves the email step.
            ToastUtils.showShort(response.getMessage());
            ((BaseActivity) fragment.context).onBackPressed();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
