/*
 * Part of the stand-in API server (see ApiServer): orders, cancellation, receipt, logistics, reviews.
 *
 * Orders are the "trades" list, under the keys DealGroupEntity reads (tid, user_id, status,
 * cancel_status, payment, buyer_rate, pay_type, order: [{oid, item_id, title, price, num,
 * pic_path...}], plus receiver_address and logistics {logi_no, corp_code} for the details).
 * Cancellations are "trade_cancels" (DealCancelDetailsInfoWrapper's keys), the reasons offered
 * the object "cancel_reasons", the parcel steps "logistics_tracks" ({logi_no, corp_code,
 * traces: [{time, station}]}), and reviews go to "rates" as {item_id, user_id, result, content,
 * created_time, ...} (EvaluateList's keys), where the product reviews read them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderArea {

    static void register(Map<String, ApiServer.Api> methods) {
        // "status" is a trade status, or "0" for all; newest first, page_no from 1.
        methods.put("hdapi.trade.get.list", call -> {
            String userId = userId(call);
            String status = call.param("status");
            List<JsonObject> trades = new ArrayList<>();
            for (JsonElement e : call.state.list("trades")) {
                JsonObject trade = e.getAsJsonObject();
                if (userId.equals(string(trade, "user_id"))
                        && (status.equals("0") || status.isEmpty() || status.equals(string(trade, "status")))) {
                    trades.add(trade);
                }
            }
            trades.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonObject page = new JsonObject();
            page.add("list", page(trades, call.intParam("page_no", 1), call.intParam("page_size", 10)));
            page.addProperty("total_results", trades.size());
            return page;
        });
        // The trade with its child orders also under "orders", as the fields "*,orders.*" ask.
        methods.put("hdapi.trade.get", call -> {
            JsonObject trade = ownTrade(call, call.param("tid")).deepCopy();
            trade.add("orders", trade.get("order"));
            return trade;
        });
        methods.put("hdapi.trade.cancelReason", call -> {
            ownTrade(call, call.param("tid"));
            JsonObject data = new JsonObject();
            data.add("reason", call.state.object("cancel_reasons"));
            return data;
        });
        // An unpaid order closes at once; a paid one waiting to be sent closes with the refund
        // waiting for the shop (cancel_status WAIT_PROCESS), as the app shows it afterwards.
        methods.put("hdapi.trade.cancel", call -> {
            JsonObject trade = ownTrade(call, call.param("tid"));
            String status = string(trade, "status");
            boolean unpaid = status.equals("WAIT_BUYER_PAY");
            if (!(unpaid || status.equals("WAIT_SELLER_SEND_GOODS"))
                    || !string(trade, "cancel_status").equals("NO_APPLY_CANCEL")) {
                throw new ApiServer.Failure(1003, "该订单不能取消");
            }
            JsonObject reasons = call.state.object("cancel_reasons");
            String key = call.param("cancel_reason");
            if (!reasons.has(key)) {
                throw new ApiServer.Failure(1003, "请选择取消原因");
            }
            String reason = key.equals("other") ? call.param("other_reason") : reasons.get(key).getAsString();
            if (reason.trim().isEmpty()) {
                throw new ApiServer.Failure(1003, "请输入其他原因");
            }
            String cancelStatus = unpaid ? "SUCCESS" : "WAIT_PROCESS";
            trade.addProperty("status", "TRADE_CLOSED");
            trade.addProperty("cancel_status", cancelStatus);
            setOrderStatus(trade, "TRADE_CLOSED");

            long now = System.currentTimeMillis() / 1000;
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancel_id", call.state.nextId());
            cancel.addProperty("tid", string(trade, "tid"));
            cancel.addProperty("user_id", string(trade, "user_id"));
            cancel.add("shop_id", trade.get("shop_id"));
            cancel.add("pay_type", trade.get("pay_type"));
            cancel.add("payed_fee", trade.get("payed_fee"));
            cancel.addProperty("reason", reason);
            cancel.addProperty("cancel_from", "buyer");
            cancel.addProperty("refunds_status", cancelStatus);
            cancel.addProperty("created_time", now);
            cancel.addProperty("modified_time", now);
            JsonArray log = new JsonArray();
            log.add(logEntry(now, "买家取消订单，原因：" + reason, "buyer"));
            log.add(logEntry(now, unpaid ? "订单已关闭" : "等待商家审核退款", "system"));
            cancel.add("log", log);
            call.state.list("trade_cancels").add(cancel);
            return null;
        });
        methods.put("hdapi.trade.confirm", call -> {
            JsonObject trade = ownTrade(call, call.param("tid"));
            if (!string(trade, "status").equals("WAIT_BUYER_CONFIRM_GOODS")) {
                throw new ApiServer.Failure(1003, "该订单不能确认收货");
            }
            trade.addProperty("status", "TRADE_FINISHED");
            trade.addProperty("buyer_rate", 0);
            setOrderStatus(trade, "TRADE_FINISHED");
            call.message = "已确认收货";
            return null;
        });
        methods.put("hdapi.logistics.tracking.get.hqepay", call -> {
            for (JsonElement e : call.state.list("logistics_tracks")) {
                JsonObject track = e.getAsJsonObject();
                if (string(track, "logi_no").equals(call.param("logi_no"))
                        && string(track, "corp_code").equals(call.param("corp_code"))) {
                    return track.get("traces");
                }
            }
            throw new ApiServer.Failure(1003, "暂无物流信息");
        });
        methods.put("hdapi.trade.cancelList", call -> {
            String userId = userId(call);
            List<JsonObject> cancels = new ArrayList<>();
            for (JsonElement e : call.state.list("trade_cancels")) {
                JsonObject cancel = e.getAsJsonObject();
                if (userId.equals(string(cancel, "user_id"))) {
                    JsonObject row = cancel.deepCopy();
                    JsonObject trade = call.state.find("trades", "tid", string(cancel, "tid"));
                    row.add("order", trade == null ? new JsonArray() : trade.get("order"));
                    cancels.add(row);
                }
            }
            cancels.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonObject page = new JsonObject();
            page.add("list", page(cancels, call.intParam("page_no", 1), call.intParam("page_size", 10)));
            return page;
        });
        methods.put("hdapi.trade.getCancelInfo", call -> {
            JsonObject cancel = call.state.find("trade_cancels", "cancel_id", call.param("cancel_id"));
            if (cancel == null || !userId(call).equals(string(cancel, "user_id"))) {
                throw new ApiServer.Failure(1003, "取消记录不存在");
            }
            return cancel;
        });
        // rate_data is a JSON array of {oid, result, content, pic}; each becomes a review of the
        // child order's item, and the order counts as reviewed (buyer_rate 1).
        methods.put("hdapi.rate.add", call -> {
            JsonObject trade = ownTrade(call, call.param("tid"));
            if (!string(trade, "status").equals("TRADE_FINISHED")) {
                throw new ApiServer.Failure(1003, "订单完成后才能评价");
            }
            if (string(trade, "buyer_rate").equals("1")) {
                throw new ApiServer.Failure(1003, "该订单已评价");
            }
            JsonArray rateData;
            try {
                rateData = JsonParser.parseString(call.param("rate_data")).getAsJsonArray();
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiServer.Failure(1003, "评价内容有误");
            }
            List<JsonObject> rates = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : rateData) {
                JsonObject data = e.getAsJsonObject();
                JsonObject child = child(trade, string(data, "oid"));
                if (child == null) {
                    throw new ApiServer.Failure(1003, "评价的商品不在该订单中");
                }
                if (string(data, "content").trim().isEmpty()) {
                    throw new ApiServer.Failure(1003, "请输入评价内容");
                }
                JsonObject rate = new JsonObject();
                rate.addProperty("item_id", string(child, "item_id"));
                rate.addProperty("user_id", string(trade, "user_id"));
                rate.addProperty("tid", string(trade, "tid"));
                rate.addProperty("oid", string(child, "oid"));
                rate.addProperty("result", data.has("result") ? string(data, "result") : "good");
                rate.addProperty("content", string(data, "content"));
                rate.addProperty("created_time", now);
                JsonArray pics = new JsonArray();
                if (!string(data, "pic").isEmpty()) {
                    pics.add(string(data, "pic"));
                }
                rate.add("rateImgList", pics);
                rate.addProperty("isAnonymous", false);
                rate.addProperty("isReply", false);
                rates.add(rate);
            }
            if (rates.isEmpty()) {
                throw new ApiServer.Failure(1003, "请输入评价内容");
            }
            for (JsonObject rate : rates) {
                call.state.list("rates").add(rate);
            }
            trade.addProperty("buyer_rate", 1);
            return null;
        });
    }

    private static String userId(ApiServer.Call call) {
        return string(call.user(), "userId");
    }

    /** The signed-in user's trade with that tid, or a 1003 failure. */
    private static JsonObject ownTrade(ApiServer.Call call, String tid) {
        String userId = userId(call);
        JsonObject trade = call.state.find("trades", "tid", tid);
        if (trade == null || !userId.equals(string(trade, "user_id"))) {
            throw new ApiServer.Failure(1003, "订单不存在");
        }
        return trade;
    }

    private static JsonObject child(JsonObject trade, String oid) {
        for (JsonElement e : trade.getAsJsonArray("order")) {
            if (string(e.getAsJsonObject(), "oid").equals(oid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void setOrderStatus(JsonObject trade, String status) {
        for (JsonElement e : trade.getAsJsonArray("order")) {
            e.getAsJsonObject().addProperty("status", status);
        }
    }

    private static JsonObject logEntry(long time, String text, String role) {
        JsonObject entry = new JsonObject();
        entry.addProperty("log_time", time);
        entry.addProperty("log_text", text);
        entry.addProperty("op_role", role);
        return entry;
    }

    private static JsonArray page(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static long time(JsonObject o) {
        return string(o, "created_time").isEmpty() ? 0 : o.get("created_time").getAsLong();
    }

    /** A field as text ("" when absent or null), whether the JSON holds it as string or number. */
    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
