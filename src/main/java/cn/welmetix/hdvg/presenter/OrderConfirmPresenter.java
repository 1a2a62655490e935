/*
 * Sends the order-confirmation requests: cart checkout, address and delivery-template changes,
 * coupon and red-package use or cancel, and order creation. Each method fills a parameter map and
 * replaces it with the map that SignUtils.buildSignedParams returns for its API method name. It
 * then sends that map to the fixed API URL with the tag order and attaches a callback built with
 * this presenter. The callbacks cast context to OrderConfirmActivity for loading, and
 * CheckoutCallback also uses it to finish the screen, so the presenter must be created with that
 * activity. Results reach the screen as EventBus posts from those callbacks, not as return values.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmPresenter extends BaseManager {
    /**
     * This field is package-private so the callbacks in this package can read it. It is never
     * passed to setActivity, so loading is driven through the activity cast rather than through
     * BaseManager.
     */
    Context context;

    public OrderConfirmPresenter(Context context) {
        this.context = context;
    }

    public void checkout() {
        Map<String, String> params = new HashMap<>();
        // Checkout sends no parameter of its own other than mode.
        params.put("mode", "cart");
        params = SignUtils.buildSignedParams(params, "hdapi.trade.cart.checkout");

      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("order")
              .build()
              .execute(new CheckoutCallback(this));
    }

    public void changeAddress(String addrId, String shopId, String weight) {
        // The address change reaches the screen as an OrderExpressListMode, posted by
        // ChangeExpressCallback under onExpressChangeBack.
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addrId);
        params.put("shop_id", shopId);
        params.put("weight", weight);
        params.put("mode", "cart");
        params = SignUtils.buildSignedParams(params, "hdapi.cart.changeAddr");
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("order")
              .build()
              .execute(new ChangeExpressCallback(this));
    }

    public void changeTemplate(String addrId, String dlyTmplId, String selfTmplId){
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addrId);
        // selfTmplId goes under shipping and dlyTmplId under distribution, and useCoupon,
        // useRedPackage and createOrder map them the same way.
        params.put("shipping", selfTmplId);
        params.put("distribution", dlyTmplId);
        params.put("mode", "cart");
        params = SignUtils.buildSignedParams(params, "hdapi.cart.changeTmpl");
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("order")
              .build()
              .execute(new ChangeTemplateCallback(this));
    }

    public void useCoupon(String code, String shopId, String addrId, String dlyTmplId, String selfTmplId, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("coupon_code", code);
        params.put("shop_id", shopId);
        params.put("addr_id", addrId);
        params.put("shipping", selfTmplId);
        params.put("distribution", dlyTmplId);
        params.put("mode", "cart");
        Map<String, String> signed;
        // The same parameters go to either hdapi.coupon.use or hdapi.coupon.cancel, and
        // CouponUseCallback handles both results alike.
        if (isChecked) {
            signed = SignUtils.buildSignedParams(params, "hdapi.coupon.use");
        } else {
            signed = SignUtils.buildSignedParams(params, "hdapi.coupon.cancel");
        }
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(signed)
              .tag("order")
              .build()
              .execute(new CouponUseCallback(this));
    }

    public void useRedPackage(String link, String addrId, String dlyTmplId, String selfTmplId, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // The red-package link is sent under the coupon_code key, and unlike useCoupon no shop_id
        // is sent.
        params.put("coupon_code", link);
        params.put("addr_id", addrId);
        params.put("shipping", selfTmplId);
        params.put("distribution", dlyTmplId);
        params.put("mode", "cart");
        Map<String, String> signed;
        if (isChecked) {
            signed = SignUtils.buildSignedParams(params, "hdapi.coupon.useHongbao");
        } else {
            signed = SignUtils.buildSignedParams(params, "hdapi.coupon.cancelHongbao");
        }
      // isChecked is handed to RedPackageCallback so that a success is posted under the use tag or
      // the cancel tag, matching the API method chosen above.
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(signed)
              .tag("order")
              .build()
              .execute(new RedPackageCallback(this, isChecked));
    }

    public void createOrder(String addrId, String paymentType, String invoice, String dlyTmplId, String selfTmplId, String mode, String md5CartInfo, String mark) {
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addrId);
        params.put("payment_type", paymentType);
        params.put("invoice", invoice);
        params.put("distribution", dlyTmplId);
        params.put("shipping", selfTmplId);
        // Unlike the other calls, mode comes from the caller instead of being fixed to cart.
        params.put("mode", mode);
        params.put("md5_cart_info", md5CartInfo);
        params.put("mark", mark);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.order.create");
      // A successful creation is posted by OrderSubmitCallback under orderSubmitSuccess.
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("order")
              .build()
              .execute(new OrderSubmitCallback(this));
    }
}
