/*
 * Part of the stand-in API server (see ApiServer): cart, order confirmation, coupons on an order, payment.
 *
 * State it reads and writes:
 * - "cart": the cart lines {cart_id, user_id, item_id, sku_id, quantity, is_checked} (added by
 *   hdapi.trade.cart.add; a line without cart_id or is_checked gets them here), joined with the
 *   seed's items, skus and shops.
 * - "checkouts": per user, the order being confirmed {addr_id, tmpl {shop_id: template_id},
 *   coupons {shop_id: coupon_code}, hongbao: coupon_code}, begun by hdapi.trade.cart.checkout.
 * - "shippingTemplates", "coupons", "redPackets", "paymentBonus" (seed-cart.json), "addresses".
 * - "trades": the orders created, one per shop, in the model/deal field names, with status
 *   WAIT_BUYER_PAY until their payment is paid, then WAIT_SELLER_SEND_GOODS.
 * - "payments": {payment_id, user_id, tids, cur_money, status ready|succ, ...}; a payment is paid
 *   when the pay stand-ins deliver the provider's notification (notify.alipay / notify.wxpay).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the cart, checkout, coupon and payment methods from the shared JSON state, and each
 * handler runs under ApiServer's lock on that state. Each user gets one checkout record, begun by
 * hdapi.trade.cart.checkout, holding the address, shipping templates, shop coupons and red packet.
 * The change and coupon methods edit that record, and totals recomputes the amounts from it and
 * the checked lines every time. Order creation needs the confirmed cart's md5_cart_info. It makes
 * one trade per shop and a single payment, lowers sku stock, and drops the lines and the record. A
 * payment is paid only once a notify method reports its exact amount.
 */
final class CartArea {

    static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";

    static void register(Map<String, ApiServer.Api> methods) {
        methods.put("hdapi.trade.cart.getCartInfo", call -> cartData(call.state, userId(call)));
        methods.put("hdapi.trade.cart.count", CartArea::count);
        methods.put("hdapi.trade.cart.delete", call -> {
            String userId = userId(call);
            List<String> ids = split(call.param("cart_id"));
            JsonArray cart = call.state.list("cart");
            for (JsonObject line : lines(call.state, userId)) {
                if (ids.contains(str(line, "cart_id"))) {
                    cart.remove(line);
                }
            }
            return null;
        });

        methods.put("hdapi.trade.cart.checkout", CartArea::checkout);
        methods.put("hdapi.cart.changeAddr", call -> {
            String userId = userId(call);
            JsonObject checkout = checkoutOf(call.state, userId);
            checkout.addProperty("addr_id", address(call.state, userId, call.param("addr_id")).get("addr_id").getAsString());
            JsonObject answer = new JsonObject();
            JsonArray tmpl = new JsonArray();
            for (String shopId : split(call.param("shop_id"))) {
                JsonObject shop = new JsonObject();
                shop.addProperty("shop_id", shopId);
                shop.add("tmpl", templates(call.state, checkout, shopId));
                tmpl.add(shop);
            }
            answer.add("tmpl", tmpl);
            answer.add("total", totals(call.state, userId));
            return answer;
        });
        methods.put("hdapi.cart.changeTmpl", call -> {
            String userId = userId(call);
            JsonObject tmpl = checkoutOf(call.state, userId).getAsJsonObject("tmpl");
            // "shopId_templateId" pairs; a shop without a choice comes as "shopId__1" and keeps its own.
            for (String pair : split(call.param("shipping"))) {
                String[] parts = pair.split("_", -1);
                if (parts.length == 2 && template(call.state, parts[0], parts[1]) != null) {
                    tmpl.addProperty(parts[0], parts[1]);
                }
            }
            return totals(call.state, userId);
        });

        methods.put("hdapi.coupon.use", call -> {
            String userId = userId(call);
            String shopId = call.param("shop_id");
            JsonObject coupon = usableCoupon(call.state, userId, shopId, call.param("coupon_code"));
            if (coupon == null) {
                throw new ApiServer.Failure(1003, "优惠券不可用");
            }
            if (shopGoods(call.state, userId, shopId).compareTo(money(coupon, "limit_money")) < 0) {
                throw new ApiServer.Failure(1003, "未满足优惠券的使用条件");
            }
            checkoutOf(call.state, userId).getAsJsonObject("coupons").addProperty(shopId, str(coupon, "coupon_code"));
            return totals(call.state, userId);
        });
        methods.put("hdapi.coupon.cancel", call -> {
            String userId = userId(call);
            checkoutOf(call.state, userId).getAsJsonObject("coupons").remove(call.param("shop_id"));
            return totals(call.state, userId);
        });
        methods.put("hdapi.coupon.getHongbao", call -> {
            String userId = userId(call);
            BigDecimal afterPrice = decimal(call.param("after_price"));
            JsonArray usable = new JsonArray();
            for (JsonElement e : call.state.list("redPackets")) {
                JsonObject packet = e.getAsJsonObject();
                if (usableRedPacket(packet, userId) && afterPrice.compareTo(money(packet, "limit_money")) >= 0) {
                    usable.add(packet);
                }
            }
            return usable;
        });
        methods.put("hdapi.coupon.useHongbao", call -> {
            String userId = userId(call);
            JsonObject packet = call.state.find("redPackets", "coupon_code", call.param("coupon_code"));
            if (packet == null || !usableRedPacket(packet, userId)) {
                throw new ApiServer.Failure(1003, "红包不可用");
            }
            if (goods(call.state, userId).compareTo(money(packet, "limit_money")) < 0) {
                throw new ApiServer.Failure(1003, "未满足红包的使用条件");
            }
            checkoutOf(call.state, userId).addProperty("hongbao", str(packet, "coupon_code"));
            return totals(call.state, userId);
        });
        methods.put("hdapi.coupon.cancelHongbao", call -> {
            String userId = userId(call);
            checkoutOf(call.state, userId).remove("hongbao");
            return totals(call.state, userId);
        });

        methods.put("hdapi.trade.order.create", CartArea::createOrder);
        methods.put("hdapi.trade.payment", call -> prepayBean(call.state, unpaidPayment(call, call.param("payment_id"))));
        methods.put("hdapi.pay.createPay", call -> {
            String userId = userId(call);
            JsonObject trade = call.state.find("trades", "tid", call.param("tid"));
            if (trade == null || !str(trade, "user_id").equals(userId)) {
                throw new ApiServer.Failure(1003, "订单不存在");
            }
            if (!WAIT_BUYER_PAY.equals(str(trade, "status"))) {
                throw new ApiServer.Failure(1003, "该订单无需支付");
            }
            JsonObject payment = newPayment(call.state, userId, str(trade, "tid"), decimal(trade.get("payment").getAsString()));
            trade.addProperty("payment_id", str(payment, "payment_id"));
            return prepayBean(call.state, payment);
        });
        methods.put("hdapi.trade.pay.payment", CartArea::payPayment);
        methods.put("notify.alipay", call -> {
            if ("TRADE_SUCCESS".equals(call.param("trade_status"))) {
                settle(call.state, call.state.find("payments", "payment_id", call.param("out_trade_no")), call.param("total_fee"));
            }
            return null;
        });
        methods.put("notify.wxpay", call -> {
            if ("SUCCESS".equals(call.param("result_code"))) {
                settle(call.state, call.state.find("payments", "prepay_id", call.param("prepay_id")), call.param("total_fee"));
            }
            return null;
        });

        methods.put("hdapi.bonus.check", call -> {
            String userId = userId(call);
            JsonObject answer = new JsonObject();
            answer.addProperty("money", 0);
            if ("payment".equals(call.param("type"))) {
                for (JsonElement e : call.state.list("payments")) {
                    JsonObject payment = e.getAsJsonObject();
                    if (str(payment, "user_id").equals(userId) && "succ".equals(str(payment, "status"))
                            && !payment.has("bonus_claimed")) {
                        return call.state.object("paymentBonus");
                    }
                }
            }
            return answer;
        });
        // The coupon claimed after a payment becomes a red packet; other kinds stay with the
        // method as registered before (the account area's new-member red packet).
        final ApiServer.Api otherBonus = methods.get("hdapi.bonus.get");
        methods.put("hdapi.bonus.get", call -> {
            if (!"payment".equals(call.param("type"))) {
                if (otherBonus == null) {
                    throw new ApiServer.Failure(1002, "unknown bonus type");
                }
                return otherBonus.call(call);
            }
            String userId = userId(call);
            JsonObject bonus = call.state.object("paymentBonus").deepCopy();
            JsonObject payment = call.state.find("payments", "payment_id", call.param("payment_id"));
            if (payment == null || !str(payment, "user_id").equals(userId) || !"succ".equals(str(payment, "status"))
                    || payment.has("bonus_claimed")) {
                bonus.addProperty("money", 0);
                call.message = "没有可领取的红包";
                return bonus;
            }
            payment.addProperty("bonus_claimed", true);
            long now = System.currentTimeMillis() / 1000;
            JsonObject packet = new JsonObject();
            String id = call.state.nextId();
            packet.addProperty("card_id", id);
            packet.addProperty("coupon_id", id);
            packet.addProperty("coupon_code", "HB" + id);
            packet.addProperty("coupon_name", str(bonus, "shareTitle"));
            packet.addProperty("coupon_desc", str(bonus, "shareContent"));
            packet.addProperty("user_id", userId);
            packet.addProperty("shop_id", "0");
            packet.add("money", bonus.get("money"));
            packet.add("next_money", bonus.get("money"));
            packet.addProperty("limit_money", "0");
            packet.addProperty("canuse_start_time", now);
            packet.addProperty("canuse_end_time", now + 30L * 24 * 3600);
            packet.addProperty("is_valid", 1);
            packet.addProperty("type", "hongbao");
            call.state.list("redPackets").add(packet);
            call.message = "红包已放入您的账户";
            return bonus;
        });
    }

    // ---- the cart ----

    private static String userId(ApiServer.Call call) {
        return call.user().get("userId").getAsString();
    }

    /** The user's cart lines, oldest first; a line the product screen added gets its id and check here. */
    static List<JsonObject> lines(State state, String userId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : state.list("cart")) {
            JsonObject line = e.getAsJsonObject();
            if (!str(line, "user_id").equals(userId)) {
                continue;
            }
            if (!line.has("cart_id")) {
                line.addProperty("cart_id", state.nextId());
            }
            if (!line.has("is_checked")) {
                line.addProperty("is_checked", true);
            }
            lines.add(line);
        }
        return lines;
    }

    private static List<JsonObject> checkedLines(State state, String userId) {
        List<JsonObject> checked = new ArrayList<>();
        for (JsonObject line : lines(state, userId)) {
            if (line.get("is_checked").getAsBoolean()) {
                checked.add(line);
            }
        }
        return checked;
    }

    /** The lines grouped by shop, in the order the shops first appear. */
    private static Map<String, List<JsonObject>> byShop(State state, List<JsonObject> lines) {
        Map<String, List<JsonObject>> shops = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            String shopId = str(item(state, line), "shop_id");
            if (!shops.containsKey(shopId)) {
                shops.put(shopId, new ArrayList<JsonObject>());
            }
            shops.get(shopId).add(line);
        }
        return shops;
    }

    private static JsonObject item(State state, JsonObject line) {
        return state.find("items", "item_id", str(line, "item_id"));
    }

    /** The line's sku, or the item's first one when the line names none. */
    private static JsonObject sku(State state, JsonObject line) {
        JsonObject item = item(state, line);
        if (item.has("skus")) {
            for (JsonElement e : item.getAsJsonArray("skus")) {
                if (str(e.getAsJsonObject(), "sku_id").equals(str(line, "sku_id"))) {
                    return e.getAsJsonObject();
                }
            }
            if (item.getAsJsonArray("skus").size() > 0 && str(line, "sku_id").isEmpty()) {
                return item.getAsJsonArray("skus").get(0).getAsJsonObject();
            }
        }
        return item;
    }

    private static BigDecimal price(State state, JsonObject line) {
        return decimal(sku(state, line).get("price").getAsString());
    }

    private static int quantity(JsonObject line) {
        return line.get("quantity").getAsInt();
    }

    private static int store(State state, JsonObject line) {
        return sku(state, line).get("store").getAsInt();
    }

    /** The sku's spec values in words, e.g. "规格：250g" or "尺码：M，颜色：白色". */
    private static String specInfo(State state, JsonObject line) {
        JsonObject item = item(state, line);
        JsonObject sku = sku(state, line);
        if (!sku.has("spec_value_ids") || !item.has("specs")) {
            return "";
        }
        StringBuilder info = new StringBuilder();
        for (String valueId : sku.get("spec_value_ids").getAsString().split("_")) {
            for (JsonElement s : item.getAsJsonArray("specs")) {
                for (JsonElement v : s.getAsJsonObject().getAsJsonArray("values")) {
                    if (str(v.getAsJsonObject(), "spec_value_id").equals(valueId)) {
                        if (info.length() > 0) {
                            info.append("，");
                        }
                        info.append(str(s.getAsJsonObject(), "spec_name")).append("：")
                                .append(str(v.getAsJsonObject(), "spec_value"));
                    }
                }
            }
        }
        return info.toString();
    }

    /** One line as model/cart HDCartItemBean and model/order HDOrderItemBean read it. */
    private static JsonObject itemBean(State state, JsonObject line) {
        JsonObject item = item(state, line);
        JsonObject bean = new JsonObject();
        bean.addProperty("cart_id", str(line, "cart_id"));
        bean.addProperty("item_id", str(item, "item_id"));
        bean.addProperty("sku_id", str(sku(state, line), "sku_id"));
        bean.addProperty("title", str(item, "title"));
        bean.addProperty("image_default_id", str(item, "image"));
        bean.addProperty("spec_info", specInfo(state, line));
        bean.addProperty("quantity", quantity(line));
        bean.addProperty("store", store(state, line));
        bean.addProperty("is_checked", line.get("is_checked").getAsBoolean());
        JsonObject price = new JsonObject();
        price.addProperty("price", price(state, line));
        bean.add("price", price);
        bean.add("promotions", new JsonArray());
        return bean;
    }

    /** model/cart CartData: the shops with their lines, and the total of the checked lines. */
    private static JsonObject cartData(State state, String userId) {
        JsonArray shops = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byShop(state, lines(state, userId)).entrySet()) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", e.getKey());
            JsonArray object = new JsonArray();
            boolean all = true;
            for (JsonObject line : e.getValue()) {
                object.add(itemBean(state, line));
                all &= line.get("is_checked").getAsBoolean();
            }
            shop.add("object", object);
            shop.addProperty("isCheck", all);
            shops.add(shop);
        }
        JsonObject data = new JsonObject();
        data.add("resultCartData", shops);
        data.add("totalCart", cartTotal(state, userId));
        return data;
    }

    private static JsonObject cartTotal(State state, String userId) {
        JsonObject total = new JsonObject();
        total.addProperty("totalAfterDiscount", goods(state, userId));
        return total;
    }

    /** cart_id "12_1,15_0" (id_checked) and cart_num "12_2,15_1" (id_quantity) for the whole cart. */
    private static Object count(ApiServer.Call call) {
        String userId = userId(call);
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject line : lines(call.state, userId)) {
            byId.put(str(line, "cart_id"), line);
        }
        Map<String, Integer> quantities = new LinkedHashMap<>();
        for (String pair : split(call.param("cart_num"))) {
            String[] parts = pair.split("_");
            int quantity = parts.length == 2 ? parseInt(parts[1]) : 0;
            JsonObject line = byId.get(parts[0]);
            if (line == null) {
                throw new ApiServer.Failure(1003, "购物车已更新，请刷新");
            }
            if (quantity < 1 || quantity > store(call.state, line)) {
                throw new ApiServer.Failure(1003, "该商品库存不足");
            }
            quantities.put(parts[0], quantity);
        }
        for (Map.Entry<String, Integer> e : quantities.entrySet()) {
            byId.get(e.getKey()).addProperty("quantity", e.getValue());
        }
        for (String pair : split(call.param("cart_id"))) {
            String[] parts = pair.split("_");
            if (parts.length == 2 && byId.containsKey(parts[0])) {
                byId.get(parts[0]).addProperty("is_checked", "1".equals(parts[1]));
            }
        }
        return cartTotal(call.state, userId);
    }

    // ---- the order being confirmed ----

    private static JsonObject checkoutOf(State state, String userId) {
        JsonObject checkouts = state.object("checkouts");
        if (!checkouts.has(userId)) {
            throw new ApiServer.Failure(1003, "订单已失效，请重新结算");
        }
        return checkouts.getAsJsonObject(userId);
    }

    /** Begins confirming an order of the checked lines: default address, first templates, no coupons. */
    private static Object checkout(ApiServer.Call call) {
        String userId = userId(call);
        List<JsonObject> checked = checkedLines(call.state, userId);
        if (checked.isEmpty()) {
            throw new ApiServer.Failure(1003, "请选择您要购买的商品");
        }
        for (JsonObject line : checked) {
            if (quantity(line) > store(call.state, line)) {
                throw new ApiServer.Failure(1003, "库存不足");
            }
        }
        JsonObject checkout = new JsonObject();
        JsonObject address = defaultAddress(call.state, userId);
        if (address != null) {
            checkout.addProperty("addr_id", str(address, "addr_id"));
        }
        checkout.add("tmpl", new JsonObject());
        checkout.add("coupons", new JsonObject());
        call.state.object("checkouts").add(userId, checkout);

        JsonArray shops = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byShop(call.state, checked).entrySet()) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", e.getKey());
            JsonArray object = new JsonArray();
            int itemnum = 0;
            BigDecimal weight = BigDecimal.ZERO;
            for (JsonObject line : e.getValue()) {
                object.add(itemBean(call.state, line));
                itemnum += quantity(line);
                JsonObject item = item(call.state, line);
                if (item.has("weight")) {
                    weight = weight.add(decimal(item.get("weight").getAsString()).multiply(BigDecimal.valueOf(quantity(line))));
                }
            }
            shop.add("object", object);
            JsonObject count = new JsonObject();
            count.addProperty("itemnum", itemnum);
            count.addProperty("total_fee", shopGoods(call.state, userId, e.getKey()));
            count.addProperty("total_discount", 0);
            count.addProperty("total_coupon_discount", 0);
            count.addProperty("total_weight", weight);
            shop.add("cartCount", count);
            JsonArray coupons = new JsonArray();
            for (JsonElement c : call.state.list("coupons")) {
                if (usableCoupon(call.state, userId, e.getKey(), str(c.getAsJsonObject(), "coupon_code")) != null) {
                    coupons.add(c);
                }
            }
            shop.add("couponList", coupons);
            shop.add("dtytmpls", templates(call.state, checkout, e.getKey()));
            shops.add(shop);
        }
        JsonObject cartInfo = new JsonObject();
        cartInfo.add("resultCartData", shops);

        JsonObject display = new JsonObject();
        display.add("addressList", address == null ? null : addressBean(address));
        display.addProperty("ifOpenOffline", false);
        display.addProperty("ifOpenZiti", false);
        display.addProperty("isSelfShop", false);
        display.add("cartInfo", cartInfo);
        display.addProperty("md5_cart_info", md5CartInfo(call.state, userId));
        display.add("total", totals(call.state, userId));
        return display;
    }

    private static JsonObject defaultAddress(State state, String userId) {
        JsonObject first = null;
        for (JsonElement e : state.list("addresses")) {
            JsonObject address = e.getAsJsonObject();
            if (str(address, "user_id").equals(userId)) {
                if (address.has("def_addr") && address.get("def_addr").getAsInt() == 1) {
                    return address;
                }
                if (first == null) {
                    first = address;
                }
            }
        }
        return first;
    }

    /** The user's address of that id, or a failure. */
    private static JsonObject address(State state, String userId, String addrId) {
        JsonObject address = state.find("addresses", "addr_id", addrId);
        if (address == null || !str(address, "user_id").equals(userId)) {
            throw new ApiServer.Failure(1003, "请选择收货地址");
        }
        return address;
    }

    private static JsonObject addressBean(JsonObject address) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"addr_id", "user_id", "name", "area", "addr", "zip", "tel", "mobile"}) {
            bean.addProperty(key, str(address, key));
        }
        bean.addProperty("def_addr", address.has("def_addr") ? address.get("def_addr").getAsInt() : 0);
        return bean;
    }

    /** A shop's templates as model/order ExpressMode, the chosen one (else the first) checked. */
    private static JsonArray templates(State state, JsonObject checkout, String shopId) {
        String chosen = chosenTemplate(state, checkout, shopId);
        JsonArray modes = new JsonArray();
        for (JsonElement e : state.list("shippingTemplates")) {
            JsonObject template = e.getAsJsonObject();
            if (str(template, "shop_id").equals(shopId)) {
                JsonObject mode = template.deepCopy();
                mode.addProperty("isCheck", str(template, "template_id").equals(chosen));
                modes.add(mode);
            }
        }
        return modes;
    }

    private static JsonObject template(State state, String shopId, String templateId) {
        JsonObject template = state.find("shippingTemplates", "template_id", templateId);
        return template != null && str(template, "shop_id").equals(shopId) ? template : null;
    }

    private static String chosenTemplate(State state, JsonObject checkout, String shopId) {
        JsonObject tmpl = checkout.getAsJsonObject("tmpl");
        if (tmpl.has(shopId)) {
            return tmpl.get(shopId).getAsString();
        }
        for (JsonElement e : state.list("shippingTemplates")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(shopId)) {
                return str(e.getAsJsonObject(), "template_id");
            }
        }
        return "";
    }

    private static BigDecimal postFee(State state, JsonObject checkout, String shopId) {
        JsonObject template = template(state, shopId, chosenTemplate(state, checkout, shopId));
        return template == null ? BigDecimal.ZERO : decimal(template.get("post_fee").getAsString());
    }

    /** The sum of the checked lines. */
    private static BigDecimal goods(State state, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject line : checkedLines(state, userId)) {
            sum = sum.add(price(state, line).multiply(BigDecimal.valueOf(quantity(line))));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal shopGoods(State state, String userId, String shopId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject line : checkedLines(state, userId)) {
            if (str(item(state, line), "shop_id").equals(shopId)) {
                sum = sum.add(price(state, line).multiply(BigDecimal.valueOf(quantity(line))));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal couponDeduct(State state, JsonObject checkout, String shopId) {
        JsonObject coupons = checkout.getAsJsonObject("coupons");
        if (!coupons.has(shopId)) {
            return BigDecimal.ZERO;
        }
        return money(state.find("coupons", "coupon_code", coupons.get(shopId).getAsString()), "deduct_money");
    }

    /** The red packet's deduction: its balance, at most what is left to pay. */
    private static BigDecimal hongbaoDeduct(State state, JsonObject checkout, BigDecimal due) {
        if (!checkout.has("hongbao")) {
            return BigDecimal.ZERO;
        }
        JsonObject packet = state.find("redPackets", "coupon_code", checkout.get("hongbao").getAsString());
        return money(packet, "next_money").min(due.max(BigDecimal.ZERO));
    }

    /** model/order OrderInfoBean of the order being confirmed. */
    private static JsonObject totals(State state, String userId) {
        JsonObject checkout = checkoutOf(state, userId);
        BigDecimal post = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        for (String shopId : byShop(state, checkedLines(state, userId)).keySet()) {
            post = post.add(postFee(state, checkout, shopId));
            discount = discount.add(couponDeduct(state, checkout, shopId));
        }
        BigDecimal due = goods(state, userId).add(post).subtract(discount);
        BigDecimal hongbao = hongbaoDeduct(state, checkout, due);
        BigDecimal pay = due.subtract(hongbao).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        JsonObject total = new JsonObject();
        total.addProperty("hdPayment", pay);
        total.addProperty("hdvg", hongbao.setScale(2, RoundingMode.HALF_UP).toPlainString());
        total.addProperty("allPayment", pay.toPlainString());
        total.addProperty("post_fee", post.setScale(2, RoundingMode.HALF_UP));
        total.addProperty("totalDiscount", discount.setScale(2, RoundingMode.HALF_UP));
        return total;
    }

    /** The user's unused, current coupon of that code for the shop, or null. */
    private static JsonObject usableCoupon(State state, String userId, String shopId, String code) {
        JsonObject coupon = state.find("coupons", "coupon_code", code);
        long now = System.currentTimeMillis() / 1000;
        if (coupon == null || !str(coupon, "user_id").equals(userId) || !str(coupon, "shop_id").equals(shopId)
                || coupon.get("is_valid").getAsInt() != 1 || !str(coupon, "tid").isEmpty()
                || coupon.get("canuse_start_time").getAsLong() > now || coupon.get("canuse_end_time").getAsLong() < now) {
            return null;
        }
        return coupon;
    }

    private static boolean usableRedPacket(JsonObject packet, String userId) {
        long now = System.currentTimeMillis() / 1000;
        return str(packet, "user_id").equals(userId) && packet.get("is_valid").getAsInt() == 1
                && money(packet, "next_money").signum() > 0
                && packet.get("canuse_start_time").getAsLong() <= now && packet.get("canuse_end_time").getAsLong() >= now;
    }

    /** A fingerprint of the checked lines, so an order is only created from the cart that was confirmed. */
    private static String md5CartInfo(State state, String userId) {
        StringBuilder text = new StringBuilder();
        for (JsonObject line : checkedLines(state, userId)) {
            text.append(str(line, "cart_id")).append(':').append(str(line, "sku_id")).append(':')
                    .append(quantity(line)).append(';');
        }
        return md5(text.toString());
    }

    // ---- orders and payment ----

    /** One trade per shop from the checked lines, which leave the cart; one payment for them all. */
    private static Object createOrder(ApiServer.Call call) {
        String userId = userId(call);
        State state = call.state;
        JsonObject checkout = checkoutOf(state, userId);
        JsonObject address = address(state, userId, call.param("addr_id"));
        List<JsonObject> checked = checkedLines(state, userId);
        if (checked.isEmpty() || !md5CartInfo(state, userId).equals(call.param("md5_cart_info"))) {
            throw new ApiServer.Failure(1003, "购物车已变化，请重新结算");
        }
        for (JsonObject line : checked) {
            if (quantity(line) > store(state, line)) {
                throw new ApiServer.Failure(1003, "库存不足");
            }
        }
        for (String pair : split(call.param("shipping"))) {
            String[] parts = pair.split("_", -1);
            if (parts.length == 2 && template(state, parts[0], parts[1]) != null) {
                checkout.getAsJsonObject("tmpl").addProperty(parts[0], parts[1]);
            }
        }
        JsonObject invoice = parse(call.param("invoice"));
        Map<String, String> marks = new LinkedHashMap<>();
        JsonElement markList = JsonParser.parseString(call.param("mark").isEmpty() ? "[]" : call.param("mark"));
        for (JsonElement m : markList.getAsJsonArray()) {
            JsonObject mark = m.getAsJsonObject();
            marks.put(str(mark, "shopId"), str(mark, "content"));
        }

        JsonObject total = totals(state, userId);
        BigDecimal hongbaoLeft = decimal(total.get("hdvg").getAsString());
        long now = System.currentTimeMillis() / 1000;
        List<String> tids = new ArrayList<>();
        BigDecimal paymentTotal = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> e : byShop(state, checked).entrySet()) {
            String shopId = e.getKey();
            String tid = state.nextId();
            JsonArray orders = new JsonArray();
            for (JsonObject line : e.getValue()) {
                JsonObject bean = itemBean(state, line);
                JsonObject order = new JsonObject();
                order.addProperty("oid", state.nextId());
                order.addProperty("tid", tid);
                order.addProperty("item_id", str(bean, "item_id"));
                order.addProperty("sku_id", str(bean, "sku_id"));
                order.addProperty("shop_id", shopId);
                order.addProperty("title", str(bean, "title"));
                order.addProperty("price", price(state, line));
                order.addProperty("num", quantity(line));
                order.addProperty("total_fee", price(state, line).multiply(BigDecimal.valueOf(quantity(line))));
                order.addProperty("pic_path", str(bean, "image_default_id"));
                order.addProperty("spec_nature_info", str(bean, "spec_info"));
                order.addProperty("status", WAIT_BUYER_PAY);
                order.addProperty("aftersales_status", "");
                order.addProperty("complaints_status", "NOT_COMPLAINTS");
                orders.add(order);
                JsonObject sku = sku(state, line);
                sku.addProperty("store", sku.get("store").getAsInt() - quantity(line));
            }
            BigDecimal goods = shopGoods(state, userId, shopId);
            BigDecimal post = postFee(state, checkout, shopId);
            BigDecimal discount = couponDeduct(state, checkout, shopId);
            BigDecimal due = goods.add(post).subtract(discount);
            BigDecimal hongbao = hongbaoLeft.min(due.max(BigDecimal.ZERO));
            hongbaoLeft = hongbaoLeft.subtract(hongbao);
            BigDecimal payment = due.subtract(hongbao).setScale(2, RoundingMode.HALF_UP);
            paymentTotal = paymentTotal.add(payment);

            JsonObject trade = new JsonObject();
            trade.addProperty("tid", tid);
            trade.addProperty("user_id", userId);
            trade.addProperty("shop_id", shopId);
            trade.addProperty("status", WAIT_BUYER_PAY);
            trade.addProperty("cancel_status", "NO_APPLY_CANCEL");
            trade.addProperty("payment", payment);
            trade.addProperty("total_fee", goods.toPlainString());
            trade.addProperty("post_fee", post.setScale(2, RoundingMode.HALF_UP).toPlainString());
            trade.addProperty("payed_fee", "0.00");
            trade.addProperty("discount_fee", discount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            trade.addProperty("adjust_fee", "0.00");
            trade.addProperty("hdvip_fee", hongbao);
            trade.addProperty("receiver_name", str(address, "name"));
            trade.addProperty("receiver_mobile", str(address, "mobile"));
            trade.addProperty("receiver_area", str(address, "area"));
            trade.addProperty("receiver_address", str(address, "addr"));
            trade.addProperty("created_time", now);
            trade.addProperty("need_invoice", invoice.has("need_invoice") ? invoice.get("need_invoice").getAsString() : "0");
            trade.add("invoice", invoice);
            trade.addProperty("trade_memo", marks.containsKey(shopId) ? marks.get(shopId) : "");
            trade.addProperty("buyer_rate", 0);
            trade.addProperty("pay_type", call.param("payment_type"));
            trade.addProperty("shipping_template", chosenTemplate(state, checkout, shopId));
            trade.add("order", orders);
            state.list("trades").add(trade);
            tids.add(tid);

            JsonObject coupons = checkout.getAsJsonObject("coupons");
            if (coupons.has(shopId)) {
                JsonObject coupon = state.find("coupons", "coupon_code", coupons.get(shopId).getAsString());
                coupon.addProperty("tid", tid);
                coupon.addProperty("is_valid", 0);
            }
        }
        if (checkout.has("hongbao")) {
            JsonObject packet = state.find("redPackets", "coupon_code", checkout.get("hongbao").getAsString());
            packet.addProperty("next_money", money(packet, "next_money")
                    .subtract(decimal(total.get("hdvg").getAsString())).setScale(2, RoundingMode.HALF_UP));
        }
        JsonArray cart = state.list("cart");
        for (JsonObject line : checked) {
            cart.remove(line);
        }
        state.object("checkouts").remove(userId);

        JsonObject payment = newPayment(state, userId, String.join(",", tids), paymentTotal);
        for (String tid : tids) {
            state.find("trades", "tid", tid).addProperty("payment_id", str(payment, "payment_id"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("payment_id", str(payment, "payment_id"));
        return answer;
    }

    private static JsonObject newPayment(State state, String userId, String tids, BigDecimal money) {
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_id", state.nextId());
        payment.addProperty("user_id", userId);
        payment.addProperty("tids", tids);
        payment.addProperty("cur_money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        payment.addProperty("status", "ready");
        payment.addProperty("created_time", System.currentTimeMillis() / 1000);
        state.list("payments").add(payment);
        return payment;
    }

    /** The user's payment of that id while it waits to be paid, or a failure. */
    private static JsonObject unpaidPayment(ApiServer.Call call, String paymentId) {
        String userId = userId(call);
        JsonObject payment = call.state.find("payments", "payment_id", paymentId);
        if (payment == null || !str(payment, "user_id").equals(userId)) {
            throw new ApiServer.Failure(1003, "支付单不存在");
        }
        if (!"ready".equals(str(payment, "status"))) {
            throw new ApiServer.Failure(1003, "该订单已支付");
        }
        return payment;
    }

    /** model/order PreparePayBean; uncashed is the distributor commission the account holds. */
    private static JsonObject prepayBean(State state, JsonObject payment) {
        JsonObject trades = new JsonObject();
        trades.addProperty("payment_id", str(payment, "payment_id"));
        trades.addProperty("user_id", str(payment, "user_id"));
        trades.addProperty("cur_money", str(payment, "cur_money"));
        JsonObject bean = new JsonObject();
        bean.add("trades", trades);
        bean.addProperty("tids", str(payment, "tids"));
        bean.addProperty("uncashed", uncashed(state, str(payment, "user_id")));
        return bean;
    }

    private static BigDecimal uncashed(State state, String userId) {
        JsonObject account = state.account(userId);
        return account != null && account.has("uncashed") ? decimal(account.get("uncashed").getAsString()) : BigDecimal.ZERO;
    }

    /**
     * Asks the pay provider for the app's pay parameters: tmoney is what the provider takes,
     * topdDiscount the commission deducted. Alipay gets an order string whose notify_url leads
     * back here; WeChat a prepay id, whose notification WeChat's stand-in is told to send here.
     */
    private static Object payPayment(ApiServer.Call call) {
        JsonObject payment = unpaidPayment(call, call.param("payment_id"));
        BigDecimal money = decimal(str(payment, "cur_money"));
        BigDecimal commission = decimal(call.param("topdDiscount"));
        BigDecimal pay = decimal(call.param("tmoney"));
        if (commission.signum() < 0 || commission.compareTo(uncashed(call.state, str(payment, "user_id"))) > 0) {
            throw new ApiServer.Failure(1003, "可抵扣的佣金不足");
        }
        if (pay.add(commission).compareTo(money) != 0) {
            throw new ApiServer.Failure(1003, "支付金额有误");
        }
        String app = call.param("pay_app_id");
        payment.addProperty("pay_app_id", app);
        payment.addProperty("pay_money", pay.setScale(2, RoundingMode.HALF_UP).toPlainString());
        payment.addProperty("topd_discount", commission.setScale(2, RoundingMode.HALF_UP).toPlainString());
        String notifyUrl = call.state.data.get("payNotifyUrl").getAsString();
        JsonObject answer = new JsonObject();
        if ("appalipay".equals(app)) {
            String content = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\""
                    + str(payment, "payment_id") + "\"&subject=\"订单" + str(payment, "tids") + "\"&body=\"订单支付\""
                    + "&total_fee=\"" + str(payment, "pay_money") + "\"&notify_url=\"" + notifyUrl + "?method=notify.alipay\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign is the lowercase MD5 hex of the content, even though sign_type says RSA.
            // Alipay's own order strings carry an RSA signature made with the merchant's private
            // key.
            answer.addProperty("sign1", content + "&sign=\"" + md5(content) + "\"&sign_type=\"RSA\"");
        } else if ("wxpayapp".equals(app)) {
            String prepayId = "wx" + call.state.nextId();
            payment.addProperty("prepay_id", prepayId);
            WXAPIFactory.registerPrepay(prepayId, notifyUrl + "?method=notify.wxpay", str(payment, "pay_money"));
            answer.addProperty("appid", "wx0000000000000000");
            answer.addProperty("partnerid", "1900000000");
            answer.addProperty("prepayid", prepayId);
            answer.addProperty("noncestr", md5(prepayId).substring(0, 16));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the lowercase MD5 of the prepay id followed by the amount. WeChat Pay's
            // app sign is instead the uppercase MD5 over the sorted request fields and the
            // merchant key.
            answer.addProperty("sign", md5(prepayId + str(payment, "pay_money")));
        } else {
            throw new ApiServer.Failure(1003, "不支持的支付方式");
        }
        return answer;
    }

    /** The provider says the payment went through: it and its trades are paid. */
    private static void settle(State state, JsonObject payment, String totalFee) {
        if (payment == null || !"ready".equals(str(payment, "status"))
                || decimal(totalFee).compareTo(decimal(str(payment, "pay_money"))) != 0) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        payment.addProperty("status", "succ");
        payment.addProperty("payed_time", now);
        for (String tid : split(str(payment, "tids"))) {
            JsonObject trade = state.find("trades", "tid", tid);
            trade.addProperty("status", WAIT_SELLER_SEND_GOODS);
            trade.addProperty("payed_fee", trade.get("payment").getAsString());
            trade.addProperty("pay_time", now);
            for (JsonElement o : trade.getAsJsonArray("order")) {
                o.getAsJsonObject().addProperty("status", WAIT_SELLER_SEND_GOODS);
            }
        }
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static BigDecimal money(JsonObject o, String key) {
        return decimal(str(o, key));
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
