/*
 * Sends the product requests: item detail, add to cart and sale-reminder subscription. The detail
 * and cart requests carry the tag pro and set no URL, so cancelRequests can stop them. The
 * reminder goes to the fixed API URL with the caller's tag. Every result goes to a callback
 * supplied by the caller, and this class keeps no state.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ProductPresenter extends BaseManager {

    public void getProductDetail(String id, String shopId, String tagId, RequestCallback<BaseResponse<ProEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("item_id", id);
        // shopId and tagId must not be null, because isEmpty is called on them directly. An empty
        // string leaves its key out: for example, shopId "" and tagId "7" sends item_id, tag_id
        // and fields only.
        if (!shopId.isEmpty()) {
            params.put("shop_id", shopId);
        }
        if (!tagId.isEmpty()) {
            params.put("tag_id", tagId);
        }
        params.put("fields", "*,item_count,item_store,item_status,sku,item_nature,spec_index,promotion");
        params = SignUtils.buildSignedParams(params, "hdapi.item.get");
        HttpManager.newRequest().params(params).tag("pro").build().execute(callback);
    }

    /**
     * The quantity is sent as a decimal string, and obj_type, mode and goodsType are fixed for
     * every call to hdapi.trade.cart.add.
     */
    public void addToCart(String skuId, int quantity, ResponseCallback<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", skuId);
        params.put("quantity", String.valueOf(quantity));
        params.put("obj_type", "item");
        params.put("mode", "cart");
        params.put("goodsType", "");
        params = SignUtils.buildSignedParams(params, "hdapi.trade.cart.add");
        HttpManager.newRequest().params(params).tag("pro").build().execute(callback);
    }

    /**
     * The only request here that sets a URL and takes the caller's tag, so cancelRequests does not
     * reach it unless the caller used pro.
     */
    public void subscribeSaleRemind(String activityId, String itemId, String mobile, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("item_id", itemId);
        params.put("mobile", mobile);
        params = SignUtils.buildSignedParams(params, "hdapi.activity.saleRemind");
        HttpManager.newRequest().url("https://www.shop.example/api").params(params).tag(tag).build().execute(callback);
    }

    /**
     * Cancels only requests tagged pro, which covers getProductDetail and addToCart.
     */
    public void cancelRequests() {
        HttpManager.getInstance().cancelTag("pro");
    }
}
