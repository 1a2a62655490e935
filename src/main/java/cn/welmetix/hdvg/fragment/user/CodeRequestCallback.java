/*
 * Callback for the verification-code request: the loading indicator is shown on start and hidden
 * on finish, exceptions go to ErrorHandler, and the server message is toasted whatever the
 * outcome. Only a successful response calls the fragment's applyAnimations, which disables the
 * get-code button and starts its 60-second countdown, so a failed request leaves the button
 * usable.
 */
package cn.welmetix.hdvg.fragment.user;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class CodeRequestCallback extends ResponseCallback<BaseResponse> {
    final SafeBindConfirmFrag fragment;

    CodeRequestCallback(SafeBindConfirmFrag frag) {
        super();
        fragment = frag;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort(response.getMessage());
            fragment.applyAnimations();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
