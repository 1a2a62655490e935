/*
 * Sends the payment requests for trades. createPay, both payByPayment variants and getTrade use
 * the caller's tag and callback and set no URL, so the caller handles their results. payOrder,
 * requestWeixinPay and requestAlipay send to the fixed API URL with the tag orderPay and attach
 * this package's callbacks. Those callbacks call the presenter's showLoading and hideLoading and
 * post their results to EventBus. The constructor passes the activity to setActivity.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;
import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OrderPayPresenter extends BaseManager {
    private Context context;

    public OrderPayPresenter(BaseActivity context) {
        setActivity(context);
        this.context = context;
    }

    /**
     * The trade id is sent as tid to hdapi.pay.createPay, and all response handling is left to the
     * caller's callback.
     */
    public void createPay(String tid, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params = SignUtils.buildSignedParams(params, "hdapi.pay.createPay");
        HttpManager.newRequest().params(params).tag(tag).build().execute(callback);
    }

    /**
     * Same as payByPayment except that payType is also sent as a decimal string under type, for
     * example 2 becomes "2". Both call hdapi.trade.pay.payment.
     */
    public void payByPaymentWithType(String paymentId, String money, String tids, String pay_app_id, String payWay, String topdId, int payType, Object tag,
            RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("money", money);
        params.put("tids", tids);
        params.put("pay_app_id", pay_app_id);
        // payWay is sent under tmoney and topdId under topdDiscount, the same keys that the Weixin
        // and Alipay requests use.
        params.put("tmoney", payWay);
        params.put("topdDiscount", topdId);
        params.put("type", String.valueOf(payType));
        params = SignUtils.buildSignedParams(params, "hdapi.trade.pay.payment");
        HttpManager.newRequest().params(params).tag(tag).build().execute(callback);
    }

    public void payByPayment(String paymentId, String money, String tids, String pay_app_id, String payWay, String topdId, Object tag,
            RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("money", money);
        params.put("tids", tids);
        params.put("pay_app_id", pay_app_id);
        params.put("tmoney", payWay);
        params.put("topdDiscount", topdId);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.pay.payment");
        HttpManager.newRequest().params(params).tag(tag).build().execute(callback);
    }

    /**
     * payId is sent under the tid key, together with a fixed fields string, to hdapi.trade.get.
     */
    public void getTrade(String payId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", payId);
        params.put("fields", "*,orders.*");
        params = SignUtils.buildSignedParams(params, "hdapi.trade.get");
        HttpManager.newRequest().params(params).tag(tag).build().execute(callback);
    }

    /**
     * payType is sent as payment_id, and PreparePayCallback posts the returned PreparePayBean
     * under onGetUnpayOrder.
     */
    public void payOrder(String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("payment_id", payType);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.payment");
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("orderPay")
              .build()
              .execute(new PreparePayCallback(this));
    }

    /**
     * This method and requestAlipay send the same keys to the same API method. They differ only in
     * the callback, which reads the response as a WeixinBean or an AlipayBean and posts it under
     * its own tag.
     */
    public void requestWeixinPay(String paymentId, String money, String tids, String pay_app_id, String payWay, String topdDiscount) {
        Map<String, String> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("money", money);
        params.put("tids", tids);
        params.put("pay_app_id", pay_app_id);
        params.put("tmoney", payWay);
        params.put("topdDiscount", topdDiscount);
        params = SignUtils.buildSignedParams(params, "hdapi.trade.pay.payment");

        // The map logged here is the one returned by buildSignedParams, whereas requestAlipay logs
        // its map before that call.
        Log.e("OrderPresenter", "-->params WeixinBean==>" + new Gson().toJson(params));

      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("orderPay")
              .build()
              .execute(new WeixinPayCallback(this));
    }

    public void requestAlipay(String paymentId, String money, String tids, String pay_app_id, String payWay, String topdDiscount) {
        // Declared as a raw Map, but only String keys and values are put into it, the same as in
        // the typed maps of the other methods.
        Map params = new HashMap<String, String>();
        params.put("payment_id", paymentId);
        params.put("money", money);
        params.put("tids", tids);
        params.put("pay_app_id", pay_app_id);
        params.put("tmoney", payWay);
        params.put("topdDiscount", topdDiscount);

        Log.e("OrderPresenter", "-->alipay params==>" + new Gson().toJson(params));

        // The map logged above is the unsigned one, and only the returned map is sent.
        params = SignUtils.buildSignedParams(params, "hdapi.trade.pay.payment");

      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("orderPay")
              .build()
              .execute(new AlipayCallback(this));
    }

}
