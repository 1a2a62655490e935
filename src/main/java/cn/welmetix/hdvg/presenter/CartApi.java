/*
 * Single entry point for cart-count, user-info and logout requests, each signed for its method
 * name and posted through HttpManager. getCartCount falls back to CartCountCallback, which
 * publishes the count on the event bus. fetchUserInfo always uses UserInfoCallback, and logout
 * always uses LogoutCallback.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车及用户相关Api
 */
public class CartApi {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CartApi instance = new CartApi();

    private CartApi() {
        /* private constructor */
    }

    public static CartApi getInstance() {

        return instance;
    }

    /**
     * 获取购物车数量
     */
    public void getCartCount(Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.trade.cart.getCount");

        HttpManager.post().params(map)
                .tag(tag)
                .build()
                .execute(callback == null ? new CartCountCallback(this) : callback);
    }

    /**
     * 获取用户资料
     */
    public void fetchUserInfo() {

        Map<String, String> params = new HashMap<>();
        // Asks for every user field; the request is tagged with the singleton itself.
        params.put("fields", "*");

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.get.info");

        HttpManager.post().params(map)
                .tag(this)
                .build()
                .execute(new UserInfoCallback(this));
    }

    /**
     * 登出
     */
    public void logout(Object tag1) {
        Map<String, String> params = new HashMap<>();

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.login.userLogout");

        HttpManager.post()
                .params(map)
                .tag(tag1)
                .build()
                .execute(new LogoutCallback(this));


    }

}
