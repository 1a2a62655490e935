/*
 * On a successful user-info response with data, sets APP.isDistributor and saves the user as JSON
 * under "userInfo". Any failure leaves both as they were.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/**
 * 获取用户信息callback
 */
class UserInfoCallback extends ResponseCallback<BaseResponse<User>> {
    final CartApi cartApi;

    UserInfoCallback(CartApi cartApi) {
        this.cartApi = cartApi;
    }

    @Override
    public void onSuccess(BaseResponse<User> response) {
        if (response.isSuccess() && response.getData() != null) {
            User user = response.getData();
            // True only when distInfo exists and its status equals "finish". getStatus must not
            // return null when distInfo is present, because equals is called on its result.
            APP.isDistributor = user.getDistInfo() != null && user.getDistInfo().getStatus().equals("finish");
            PreferencesUtils.savePreference(APP.appContext, "userInfo", new Gson().toJson(user));
        }
    }

    @Override
    public void onFailure(Request request, Exception error) {

    }
}
