/*
 * Fetches user info with its own parsing. parseResponse reads the raw body into a
 * BaseResponse<User> with Gson, and the generic onSuccess casts the result back and forwards it.
 * The reply is posted on EventBus under "onUpdateMine" only when the manager's activity is a
 * MainActivity or ShopPreviewActivity; other screens get no event.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.shop.ShopPreviewActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.simple.eventbus.EventBus;

class UserInfoCallback2 extends RequestCallback {
    final UserManager manager;

    UserInfoCallback2(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((BaseResponse) response);
    }

    @Override
    public Object parseResponse(Response rawResponse) throws java.io.IOException {
        return parseUser(rawResponse);
    }

    @Override
    public void onBefore(Request request) {
        // A quiet manager refreshes without showing the loading indicator, though onFinish still
        // calls hideLoading.
        if (!manager.quiet) {
            manager.showLoading();
        }
    }

    public BaseResponse<User> parseUser(Response rawResponse) throws java.io.IOException {
        String rsp = rawResponse.body().string();
        // The anonymous TypeToken keeps the generic User type, so Gson builds the data as User
        // objects and not as maps.
        return new Gson().fromJson(rsp, new com.google.gson.reflect.TypeToken<BaseResponse<User>>() {}.getType());
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    public void onSuccess(BaseResponse<User> response) {
        if (manager.activity instanceof MainActivity || manager.activity instanceof ShopPreviewActivity) {
            EventBus.getDefault().post(response, "onUpdateMine");
        }
    }

    @Override
    public void onFinish() {
        manager.hideLoading();
    }
}
