/*
 * Sends signed cart requests (load, change quantity, delete) and routes each reply to its own
 * callback class. All three share the "cart" tag, so cancelCart aborts whichever of them are still
 * pending, including a load.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class CartManager extends BaseManager {
    boolean autoRefresh = true;
    Context context;

    public CartManager(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a BaseActivity, so this manager
        // can only be built from such an activity.
        setActivity((BaseActivity) context);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void loadCart() {
        HashMap<String, String> params = new HashMap<>();
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.trade.cart.getCartInfo"))
                .tag("cart")
                .build()
                .execute(new CartUpdateCallback(this));
    }

    /**
     * itemCode is sent as the cart_id parameter and quantity as cart_num. All three values are
     * passed on as strings with no checks here.
     */
    public void updateCartCount(String itemCode, String quantity, String promotionId) {
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", itemCode);
        params.put("cart_num", quantity);
        params.put("promotionid", promotionId);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.cart.count");
        HttpManager.request()
                .params(params)
                .tag("cart")
                .build()
                .execute(new CartInfoCallback(this));
    }

    public void deleteCartItem(String cartId) {
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cartId);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.cart.delete");
        HttpManager.request()
                .params(params)
                .tag("cart")
                .build()
                .execute(new CartDeleteCallback(this));
    }

    public void cancelCart() {
        HttpManager.getInstance().cancelTag("cart");
    }

}
