/*
 * Callback for the code-verification request in the mobile binding flow. While it runs, the host
 * activity shows a loading indicator. When the server accepts the code, it starts the second step
 * by calling the listener's bindMobile with the trimmed mobile input and the fragment's
 * bindSuccessCallback. A rejected code only toasts the server message.
 */
package cn.welmetix.hdvg.fragment.user;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class BindConfirmCallback extends ResponseCallback<BaseResponse> {
    final SafeBindConfirmFrag fragment;

    BindConfirmCallback(SafeBindConfirmFrag frag) {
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
            // The mobile field is read again when the response arrives, not when the request was
            // sent; an empty string fills the authToken parameter.
            fragment.listener.bindMobile(fragment.mobileInput.getText().toString().trim(), "", fragment.bindSuccessCallback);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
