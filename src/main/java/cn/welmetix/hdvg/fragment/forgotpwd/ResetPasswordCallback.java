/*
 * Handles the reset response: exceptions go to ErrorHandler, the server message is toasted either
 * way, and a success pops the back stack after a delay.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ResetPasswordCallback extends ResponseCallback<BaseResponse> {
    final ForgotPwdStep3SetNewPwdFrag fragment;

    ResetPasswordCallback(ForgotPwdStep3SetNewPwdFrag frag) {
        fragment = frag;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Toasted before the success check, so a failure also shows the server's reason.
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            fragment.popBackStackDelayed(true);
        }
    }
}
