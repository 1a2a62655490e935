/*
 * Handles the response to step one's account lookup. The activity's loading indicator is shown
 * before the call and hidden after it, and exceptions go to ErrorHandler. On success the
 * forgot-password activity moves to the email or the mobile second step. The branch is chosen from
 * the account the user typed, not from the response. On failure the server message is shown as a
 * toast.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.ForgotPwdActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.EmailValidator;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ForgotPwdStep1Callback extends ResponseCallback<BaseResponse> {
    final ForgotPwdStep1Frag fragment;
    final String account;

    ForgotPwdStep1Callback(ForgotPwdStep1Frag frag, String str) {
        fragment = frag;
        account = str;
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
            // An account that fails EmailValidator, such as a digit-only number, opens the mobile
            // step. A valid address opens the email step. The instanceof guards skip navigation
            // when the host is another activity.
            if (!EmailValidator.isValid(account)) {
                if (fragment.context instanceof ForgotPwdActivity) {
                    ((ForgotPwdActivity) fragment.context).showStep2ByMobile();
                }
            } else {
                if (fragment.context instanceof ForgotPwdActivity) {
                    ((ForgotPwdActivity) fragment.context).showStep2ByEmail();
                }
            }
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
