/*
 * Builds paged requests for a shop's buyers, recommendations and customer orders. Each method
 * fills a parameter map with the shop id under "fenxiao_tuijuan" and a fixed page size of 10. It
 * signs the map through SignUtils.buildSignedParams with its own method name, then enqueues it
 * tagged "customer" with the caller's callback.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.shop.OrderParamsBase;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 分销商的顾客
 */

public class ShopCustomerPresenter extends BaseManager {

    /**
     * 顾客列表
     */
    public void getBuyerList(String shopId, String currPage, RequestCallback callback) {
        // currPage goes out unchanged as the caller's string.
        Map<String, String> params = new HashMap<>();
        params.put("fenxiao_tuijuan", shopId);
        params.put("page_no", currPage);
        params.put("page_size", "10");
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.buyerList");
        HttpManager.getInstance().params(signedParams).tag("customer").build()
                .enqueue(callback);
    }

    /**
     * 引荐列表
     */
    public void getRecommendList(String shopId, String currPage, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fenxiao_tuijuan", shopId);
        params.put("page_no", currPage);
        params.put("page_size", "10");
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.tuijianList");
        HttpManager.getInstance().params(signedParams).tag("customer").build()
                .enqueue(callback);
    }

    /**
     * 顾客订单列表
     */
    public void getCustomerOrders(OrderParamsBase paramsBase, RequestCallback callback) {
        Map params = new HashMap<>();
        params.put("fenxiao_tuijuan", paramsBase.getShopId());
        // A user id of "-1" leaves user_id out of the request entirely; any other value, including
        // null, is put in the map.
        if (!"-1".equals(paramsBase.getUserId())) {
            params.put("user_id", paramsBase.getUserId());
        }
        // Concatenating with an empty string turns the page value into text, for example 3 into
        // "3".
        params.put("page_no", paramsBase.getCurrPage() + "");
        params.put("status", paramsBase.getStatus());
        params.put("page_size", "10");
        Gson gson = new Gson();
        // Logs the unsigned parameters as JSON before signing.
        Log.e("ShopCustomerOrderList", gson.toJson(params));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params
                , "hdapi.topd.kehuTradeList");
        HttpManager.getInstance().params(signedParams).tag("customer").build()
                .enqueue(callback);
    }
}
