/*
 * Handles the code verification response inside the loading indicator. It toasts the server
 * message, then opens step three in the forgot-password activity only when the response succeeds
 * and carries both a wrapper and its verify info. The user id and key come from the verify entity,
 * and the account comes from the wrapper.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.ForgotPwdActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.forgotpwd.ForgotPwdVerifyEntity;
import cn.welmetix.hdvg.model.user.forgotpwd.ForgotPwdVerifyWrapper;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class MobileVerifyCallback extends ResponseCallback<BaseResponse<ForgotPwdVerifyWrapper>> {
    final ForgotPwdStep2ByMobileFrag fragment;

    MobileVerifyCallback(ForgotPwdStep2ByMobileFrag frag) {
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
    public void onResponse(BaseResponse<ForgotPwdVerifyWrapper> response) {
        // Toasted before any check, so the message appears on success and on failure alike.
        ToastUtils.showShort(response.getMessage());
        // A success with no data or no verify info ends after the toast.
        if (response.isSuccess() && response.getData() != null) {
            ForgotPwdVerifyWrapper verifyWrapper = response.getData();
            if (verifyWrapper.getVerifyInfo() != null) {
                ForgotPwdVerifyEntity verifyEntity = verifyWrapper.getVerifyInfo();
                // Navigation is skipped when the host is some other activity.
                if (fragment.context instanceof ForgotPwdActivity) {
                    ((ForgotPwdActivity) fragment.context).showStep3SetNewPwd(verifyEntity.getUserId(), verifyWrapper.getAccount(),
                            verifyEntity.getKey());
                }
            }
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
