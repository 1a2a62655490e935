/*
 * Handles the server reply to saving FmAccount's profile. The host activity's loading indicator is
 * shown when the request starts and hidden when it finishes, and errors go to the shared
 * ErrorHandler. The fragment's context must be a BaseActivity, or the casts throw.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 保存用户信息回调接口
class AccountCallback extends ResponseCallback<BaseResponse> {

    final FmAccount fragment;

    AccountCallback(FmAccount fmAccount) {
        fragment = fmAccount;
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
        // The server message is shown for both outcomes, and only a successful save goes on to
        // call APP.pauseRemoteService().
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            APP.pauseRemoteService();
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
