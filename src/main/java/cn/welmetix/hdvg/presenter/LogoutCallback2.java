/*
 * Handles the logout reply through UserManager's own progress dialog instead of the shared loading
 * indicator. The dialog is shown before the request and dismissed on finish.
 */
package cn.welmetix.hdvg.presenter;

import android.text.TextUtils;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import tv.gallatia.hdvg.R;

class LogoutCallback2 extends ResponseCallback<BaseResponse> {
    final UserManager manager;

    LogoutCallback2(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBefore(Request request) {
        manager.showLogoutDialog();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // On success the screen goes back and the server message is shown, or a default string
        // when the message is empty. The stored account and password preferences are then
        // overwritten with empty strings.
        if (response.isSuccess()) {
            manager.activity.onBackPressed();
            if (TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.showShortRes(R.string.logout_success);
            } else {
                ToastUtils.showShort(response.getMessage());
            }
            manager.saveCredentials("", "");
        } else {
            ToastUtils.showShortRes(R.string.logout_failed);
        }
    }

    @Override
    public void onFinish() {
        manager.dismissLogoutDialog();
    }
}
