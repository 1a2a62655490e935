/*
 * Handles the verification-code check for FmVerifyMobile and picks the next screen from viewType:
 * 3 goes to FmSetMobile, 2 to FmRegister with the trimmed mobile number, and 1 to FmSetPassword.
 * Any other viewType stays on this screen. A rejected code shows an error on the code field.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import tv.gallatia.hdvg.R;

// 回调接口
class VerifyCodeCallback extends ResponseCallback<BaseResponse> {

    final FmVerifyMobile fragment;

    VerifyCodeCallback(FmVerifyMobile fmVerifyMobile) {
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
            if (fragment.viewType == 3) {   // ==> 绑定新的手机号
                fragment.switchFragment(R.id.frame,FmSetMobile.newInstance(),false);
            } else if (fragment.viewType == 2) {
                // The mobile number is read from the edit field when the reply arrives and is
                // trimmed, so surrounding spaces are not carried into registration.
                fragment.switchFragment(R.id.frame,FmRegister.newInstance(fragment.mobileEdit.getText().toString().trim()),false);
            } else if (fragment.viewType == 1) {
                // viewType is 1 in this branch, so FmSetPassword always receives 1.
                fragment.switchFragment(R.id.frame,FmSetPassword.newInstance(fragment.viewType),false);
            }
        } else {
            // The rejection marks the code field with an inline error and leaves the user on this
            // screen to try again.
            fragment.codeEdit.setError("请输入正确的验证码");
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
