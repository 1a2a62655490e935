/*
 * Issues the signed shop requests: loadShop fetches a shop's home data, and addFavorite and
 * removeFavorite follow or unfollow it for a user. Each builds a parameter map and signs it with
 * SignUtils under its API method name. It then posts the map to the fixed API URL and hands the
 * reply to a new callback that publishes it on EventBus.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class PublicShopPresenter extends BaseManager {

    /**
     * The focus callbacks cast this to PublicShopActivity, so it must be one.
     */
    Context context;

    public PublicShopPresenter(Context context) {
        this.context = context;
    }

    public  void loadShop(String shopId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", shopId);
        params = SignUtils.buildSignedParams(params, "hdapi.topd.shop");
        // All three requests share the publicShop tag, so cancelling that tag on HttpManager stops
        // any of them still in flight.
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("publicShop").build()
                .execute(new PublicShopHomeCallback(this));
    }


    public void addFavorite(String uid, String dpId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", uid);
        params.put("dp_id", dpId);
        params = SignUtils.buildSignedParams(params, "hdapi.user.dpcollect.add");
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("publicShop").build()
                .execute(new PublicShopFocusCallback(this));
    }

    public void removeFavorite(String uid, String dpId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", uid);
        params.put("dp_id", dpId);
        params = SignUtils.buildSignedParams(params, "hdapi.user.dpcollect.del");
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("publicShop").build()
                .execute(new PublicShopFocusCancelCallback(this));
    }


}
