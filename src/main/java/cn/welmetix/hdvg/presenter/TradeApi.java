/*
 * Sends the order requests: listing by status, cancelling, reading cancel reasons, confirming
 * receipt and rating. Each request goes through SignUtils.buildSignedParams and HttpManager, with
 * replies going to the caller's RequestCallback under the caller's tag. statusName turns an index
 * from 0 to 4 into the status text that getTradeList sends.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.deal.EvaluateChildOrderPostEntity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeApi extends BaseManager {

    /**
     * 获取指定状态的订单列表
     */
    public void getTradeList(String status, int pageNo, int pageSize, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("status", status);
        data.put("page_no", String.valueOf(pageNo));
        data.put("page_size", String.valueOf(pageSize));
        // Orders are always requested sorted by created_time.
        data.put("order_by", "created_time");
        // fields names the trade columns and order.* columns asked for in the reply, as one
        // comma-separated string.
        data.put("fields", "hdvip_fee,tid,shop_id,user_id,status,cancel_status,payment,total_fee,post_fee,payed_fee,receiver_name,created_time,receiver_mobile,discount_fee,need_invoice,adjust_fee,order.title,order.price,order.num,order.pic_path,order.tid,order.oid,order.aftersales_status,buyer_rate,order.complaints_status,order.item_id,order.shop_id,order.status,order.spec_nature_info,activity,pay_type");
        // The returned map replaces data, so the params sent are exactly what buildSignedParams
        // produced.
        data = SignUtils.buildSignedParams(data, "hdapi.trade.get.list");

        HttpManager.request().params(data).tag(tag).build().execute(callback);
    }

    /**
     * 取消订单
     */
    public void cancelTrade(String tid, String cancelReason, String otherReason, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("tid", tid);
        data.put("cancel_reason", cancelReason);
        data.put("other_reason", otherReason);
        data = SignUtils.buildSignedParams(data, "hdapi.trade.cancel");

        HttpManager.request().params(data).tag(tag).build().execute(callback);
    }

    /**
     * 获取取消订单原因列表
     */
    public void getCancelReasons(String tid, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("tid", tid);
        data = SignUtils.buildSignedParams(data, "hdapi.trade.cancelReason");

        HttpManager.request().params(data).tag(tag).build().execute(callback);
    }

    /**
     * 确认收货
     */
    public void confirmTrade(String tid, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("tid", tid);

        // Passes the built map inline instead of reassigning data; the params sent are the same
        // either way.
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.trade.confirm")).tag(tag).build().execute(callback);
    }

    /**
     * 评价
     */
    public void addRate(String tid, List<EvaluateChildOrderPostEntity> list, String tallyScore,
                        String attitudeScore, String deliverySpeedScore, String logisticsServiceScore, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("tid", tid);
        // The child-order rating entries are serialized into one JSON string with Gson; an empty
        // list becomes [].
        data.put("rate_data", new Gson().toJson(list));
        data.put("tally_score", tallyScore);
        data.put("attitude_score", attitudeScore);
        data.put("delivery_speed_score", deliverySpeedScore);
        data.put("logistics_service_score", logisticsServiceScore);

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.rate.add")).tag(tag).build().execute(callback);
    }

    /**
     * Maps 1 to 4 to status names, so 3 gives WAIT_BUYER_CONFIRM_GOODS. Both 0 and any other
     * value, such as 5 or -1, give the string 0.
     */
    public String statusName(int i) {
        switch (i) {
            case 0:
                return "0";
            case 1:
                return "WAIT_BUYER_PAY";
            case 2:
                return "WAIT_SELLER_SEND_GOODS";
            case 3:
                return "WAIT_BUYER_CONFIRM_GOODS";
            case 4:
                return "TRADE_FINISHED";
            default:
                return "0";
        }
    }

    public void cancelRequests(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
