/*
 * Sends add and remove requests for shop, item and dp collections. Each method puts its ids in a
 * small map, signs it with SignUtils.buildSignedParams under its own method name, and posts it
 * with the caller's tag and callback. The callback is passed on unchanged, with no default. The
 * two item methods set an explicit endpoint through url(); the shop and dp methods do not call
 * url().
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏相关Api
 */
public class CollectionApi extends BaseManager {

    /**
     * Leaves the activity unset; the other constructor passes one to BaseManager through
     * setActivity.
     */
    public CollectionApi() {
    }

    public CollectionApi(BaseActivity activity) {
        setActivity(activity);
    }

    /**
     * 添加店铺收藏
     *
     * @param shopId
     */
    public void addShopCollection(String shopId, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.shopcollect.add");
        HttpManager.post().params(map).tag(tag).build().execute(callback);
    }

    /**
     * 添加商品收藏
     *
     * @param numIid
     * @param type
     * @param tag
     * @param callback
     */
    public void addItemCollection(String numIid, String type, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // The item id travels as item_id, the same key removeItemCollection uses for its ids
        // string.
        params.put("item_id", numIid);
        // objectType is sent as given; nothing here checks its value.
        params.put("objectType", type);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.itemcollect.add");
        HttpManager.post().url("https://www.mall.example/api").params(map).tag(tag).build().execute(callback);
    }

    /**
     * 移除商品收藏
     *
     * @param ids
     * @param tag
     * @param callback
     */
    public void removeItemCollection(String ids, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // ids is sent as a single string under item_id; this method neither splits nor checks it.
        params.put("item_id", ids);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.itemcollect.del");
        HttpManager.post().url("https://www.mall.example/api").params(map).tag(tag).build().execute(callback);
    }

    /**
     * 移除dp收藏
     *
     * @param userId
     * @param dpId
     * @param tag
     * @param callback
     */
    public void removeDpCollection(String userId, String dpId, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Both ids go into the map unchanged, so a null value is put in as null.
        params.put("user_id", userId);
        params.put("dp_id", dpId);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.dpcollect.del");
        HttpManager.post().params(map).tag(tag).build().execute(callback);
    }

    /**
     * 移除店铺收藏
     *
     * @param ids
     * @param tag
     * @param callback
     */
    public void removeShopCollection(String ids, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Same key, shop_id, as addShopCollection.
        params.put("shop_id", ids);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.user.shopcollect.del");
        HttpManager.post().params(map).tag(tag).build().execute(callback);
    }

}
