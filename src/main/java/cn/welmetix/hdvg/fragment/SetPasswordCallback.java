/*
 * Handles the reply to setting a new password on FmSetPassword. The message is shown, and on
 * success the user is logged out, the login screen is opened and the current screen is closed.
 * Loading is shown at start and hidden at finish through the BaseActivity context.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.presenter.CartApi;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 回调接口
class SetPasswordCallback extends ResponseCallback<BaseResponse> {

    final FmSetPassword fragment;

    SetPasswordCallback(FmSetPassword fmSetPassword) {
        fragment = fmSetPassword;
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
        ToastUtils.showShort(response.getMessage());
        // This branch is skipped if the fragment is detached, because getActivity() would be null
        // and finish() could not be called.
        if (response.isSuccess() && fragment.getActivity() != null) {
            // This callback is also passed to the logout request, so that request drives the same
            // loading indicator and message toast.
            CartApi.getInstance().logout(this);
            // 打开登录页面
            IntentUtils.openLogin((Context) fragment.context);
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
