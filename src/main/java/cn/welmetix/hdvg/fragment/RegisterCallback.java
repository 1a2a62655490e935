/*
 * Handles the registration reply for FmRegister. The host activity's loading indicator is shown
 * and hidden around the request, and errors are reported through ErrorHandler. On success the new
 * user id is handed to the login screen and the registration screen is closed. The fragment's
 * context must be a BaseActivity.
 */
package cn.welmetix.hdvg.fragment;

import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 回调接口
class RegisterCallback extends ResponseCallback<BaseResponse<String>> {

    final FmRegister fragment;

    RegisterCallback(FmRegister fmRegister) {
        fragment = fmRegister;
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
    public void onSuccess(BaseResponse<String> response) {
        // A success without a user id in its data does not navigate; only the message is shown.
        if (response.isSuccess() && response.getData() != null) {
            String userId = response.getData();
            Log.d("userId", "userId==>" + userId);
            // 注册成功则打开登录页面
            LoginActivity.start(fragment.context, userId, 201);
            // getActivity() returns null when the fragment is detached, and the finish is skipped
            // in that case.
            if (fragment.getActivity() != null)
                fragment.getActivity().finish();
        }
        // The server message is shown for both outcomes.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
