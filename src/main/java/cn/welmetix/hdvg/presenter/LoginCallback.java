/*
 * Handles the login reply. It shows the UserManager's loading indicator during the request and
 * posts every parsed reply on EventBus under "onLogin", leaving the success check to subscribers.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.storage.StorageSettings;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class LoginCallback extends ResponseCallback<BaseResponse> {
    final UserManager manager;

    LoginCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBefore(Request request) {
        manager.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
            // Only after a successful login is the cached token registered through RegIdPresenter,
            // with this callback passed along.
            RegIdPresenter.getInstance().saveRegId(StorageSettings.cachedToken, this, null);
            Log.d("register", "regid==>" + StorageSettings.cachedToken);
        }
        EventBus.getDefault().post(response, "onLogin");
    }

    @Override
    public void onFinish() {
        manager.hideLoading();
    }
}
