/*
 * Part of the stand-in API server (see ApiServer): distributor application and dashboard.
 * The distributor record is the account's "distInfo" (the app's Distributor); its shop's products
 * are "distShopItems", its commissions "distProfits", its withdrawals "distCashes", its visitors
 * "distShopVisits"; the fee, the commission rate, the banks and the backgrounds are in
 * "distSettings" (seed-dist.json). A seed entry's time is its "days_ago" (State.time).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class DistArea {

    private static final long DAY = 24 * 3600;

    static void register(Map<String, ApiServer.Api> methods) {
        // ---- the application and its fee ----
        methods.put("hdapi.topd.checkTopd", DistArea::checkTopd);
        methods.put("hdapi.topd.pay.payment", DistArea::openFreeShop);
        // The pay providers' notifications settle a payment (CartArea); a settled fee opens the shop.
        wrapNotify(methods, "notify.alipay", "out_trade_no", "payment_id");
        wrapNotify(methods, "notify.wxpay", "prepay_id", "prepay_id");

        // ---- dashboard and shop settings ----
        methods.put("hdapi.topd.index", DistArea::index);
        methods.put("hdapi.topd.getShopSetting", call -> {
            JsonObject dist = distributor(call);
            JsonObject setting = new JsonObject();
            setting.addProperty("shopname", str(dist, "fenxiao_dpname"));
            setting.addProperty("desc", str(dist, "fenxiao_descript"));
            setting.addProperty("shopLogo", str(dist, "fenxiao_simg"));
            return setting;
        });
        // ShopSettingApi URL-encodes the text once before the form encoding.
        methods.put("hdapi.topd.setShopName", call -> {
            JsonObject dist = distributor(call);
            String name = URLDecoder.decode(call.param("shopname"), StandardCharsets.UTF_8).trim();
            if (name.isEmpty()) {
                throw new ApiServer.Failure(1003, "店铺名称不能为空");
            }
            dist.addProperty("fenxiao_dpname", name);
            call.message = "店铺名称修改成功";
            return null;
        });
        methods.put("hdapi.topd.setDesc", call -> {
            JsonObject dist = distributor(call);
            dist.addProperty("fenxiao_descript", URLDecoder.decode(call.param("desc"), StandardCharsets.UTF_8).trim());
            call.message = "店铺宣传语修改成功";
            return null;
        });
        methods.put("hdapi.topd.setLogo", DistArea::setLogo);
        methods.put("hdapi.imgList.get", DistArea::backgrounds);

        // ---- the shop's products and the product library ----
        methods.put("hdapi.topd.getShopItem", DistArea::shopItems);
        methods.put("hdapi.topd.addItem", call -> moveItems(call, "onsale"));
        methods.put("hdapi.topd.xjItem", call -> moveItems(call, "instock"));
        methods.put("hdapi.topd.delItem", call -> {
            String userId = id(distributor(call));
            int removed = 0;
            for (String itemId : split(call.param("item_id"))) {
                JsonObject line = shopItem(call.state, userId, itemId);
                if (line != null) {
                    call.state.list("distShopItems").remove(line);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ApiServer.Failure(1003, "商品不在店铺中");
            }
            return null;
        });
        methods.put("hdapi.topd.getItem", DistArea::library);

        // ---- profit, cash-out, bank card ----
        methods.put("hdapi.topd.todayProfit", DistArea::todayProfit);
        methods.put("hdapi.topd.profitDetail", DistArea::profitDetail);
        methods.put("hdapi.topd.cashedCheck", call -> {
            JsonObject dist = distributor(call);
            if (str(dist, "fenxiao_yhk").isEmpty()) {
                throw new ApiServer.Failure(1003, "请先绑定银行卡");
            }
            if (available(call.state, id(dist)).compareTo(lowLimit(call.state)) < 0) {
                throw new ApiServer.Failure(1003, "可提现金额不足" + lowLimit(call.state).toPlainString() + "元");
            }
            return null;
        });
        methods.put("hdapi.topd.cashedPage", DistArea::cashedPage);
        methods.put("hdapi.topd.cashed", DistArea::cashed);
        methods.put("hdapi.topd.cashedRecord", DistArea::cashedRecord);
        methods.put("hdapi.topd.getBankInfo", call -> {
            JsonObject dist = distributor(call);
            JsonObject answer = new JsonObject();
            if (str(dist, "fenxiao_yhk").isEmpty()) {
                answer.add("bindBankInfo", JsonNull.INSTANCE);
            } else {
                JsonObject bound = new JsonObject();
                for (String field : new String[]{"bank_user_name", "bank_name", "fenxiao_yhk", "fenxiao_name", "fenxiao_cid"}) {
                    bound.addProperty(field, str(dist, field));
                }
                answer.add("bindBankInfo", bound);
            }
            answer.add("bankList", settings(call.state).getAsJsonArray("banks").deepCopy());
            return answer;
        });
        methods.put("hdapi.topd.bindBank", DistArea::bindBank);
    }

    // ---- the application ----

    /** DistApplyStatus: "finish" for a distributor, else the fee's payment (made once) and the gift. */
    private static Object checkTopd(ApiServer.Call call) {
        JsonObject account = call.user();
        JsonObject answer = new JsonObject();
        JsonObject dist = account.has("distInfo") && account.get("distInfo").isJsonObject()
                ? account.getAsJsonObject("distInfo") : null;
        if (dist != null && "finish".equals(str(dist, "fenxiao_zt"))) {
            answer.addProperty("status", "finish");
            return answer;
        }
        JsonObject payment = feePayment(call.state, id(account));
        if (payment == null) {
            payment = new JsonObject();
            payment.addProperty("payment_id", call.state.nextId());
            payment.addProperty("user_id", id(account));
            payment.addProperty("status", "ready");
            payment.addProperty("cur_money", fee(call.state).toPlainString());
            payment.addProperty("tids", "");
            payment.addProperty("topd_fee", true);
            call.state.list("payments").add(payment);
        }
        JsonObject trades = new JsonObject();
        trades.addProperty("payment_id", str(payment, "payment_id"));
        trades.addProperty("cur_money", str(payment, "cur_money"));
        JsonObject payParams = new JsonObject();
        payParams.addProperty("tids", "TOPD" + str(payment, "payment_id"));
        payParams.add("trades", trades);
        answer.addProperty("status", "unpaid");
        answer.add("payParams", payParams);
        answer.addProperty("canGetGift", settings(call.state).get("gift").getAsBoolean());
        return answer;
    }

    /** The user's unpaid fee payment, or null. */
    private static JsonObject feePayment(State state, String userId) {
        for (JsonElement e : state.list("payments")) {
            JsonObject payment = e.getAsJsonObject();
            if (payment.has("topd_fee") && str(payment, "user_id").equals(userId) && "ready".equals(str(payment, "status"))) {
                return payment;
            }
        }
        return null;
    }

    /** hdapi.topd.pay.payment: opens the shop in the area given, when opening is free. */
    private static Object openFreeShop(ApiServer.Call call) {
        JsonObject account = call.user();
        if (fee(call.state).signum() > 0) {
            throw new ApiServer.Failure(1003, "请先支付开店费用");
        }
        if (call.param("area").isEmpty()) {
            throw new ApiServer.Failure(1003, "请选择区域地址");
        }
        openShop(call.state, account, call.param("area"));
        call.message = "开店成功";
        return null;
    }

    private static void wrapNotify(Map<String, ApiServer.Api> methods, String method, String param, String field) {
        final ApiServer.Api settle = methods.get(method);
        methods.put(method, call -> {
            Object answer = settle == null ? null : settle.call(call);
            JsonObject payment = call.state.find("payments", field, call.param(param));
            if (payment != null && payment.has("topd_fee") && "succ".equals(str(payment, "status"))) {
                JsonObject account = call.state.account(str(payment, "user_id"));
                if (account != null) {
                    openShop(call.state, account, "");
                }
            }
            return answer;
        });
    }

    /** The account becomes a distributor with a shop named after it, unless it already is one. */
    private static void openShop(State state, JsonObject account, String area) {
        JsonObject dist = account.has("distInfo") && account.get("distInfo").isJsonObject()
                ? account.getAsJsonObject("distInfo") : new JsonObject();
        if ("finish".equals(str(dist, "fenxiao_zt"))) {
            return;
        }
        String name = str(account, "username").isEmpty() ? str(account, "loginAccount") : str(account, "username");
        dist.addProperty("fenxiao_name", str(dist, "fenxiao_name").isEmpty() ? name : str(dist, "fenxiao_name"));
        dist.addProperty("fenxiao_dpname", name + "的小店");
        dist.addProperty("fenxiao_zt", "finish");
        dist.addProperty("fenxiao_type", "0");
        dist.addProperty("fenxiao_shengid", area);
        dist.addProperty("fenxiao_cid", str(dist, "fenxiao_cid"));
        dist.addProperty("fenxiao_descript", "");
        dist.addProperty("bank_user_name", "");
        dist.addProperty("bank_name", "");
        dist.addProperty("fenxiao_yhk", "");
        dist.addProperty("fenxiao_simg", str(account, "logo"));
        dist.addProperty("fenxiao_call", str(account, "mobile"));
        dist.addProperty("topImg", "");
        dist.addProperty("shopUrl", settings(state).get("shopUrl").getAsString() + id(account));
        dist.addProperty("userId", Integer.parseInt(id(account)));
        dist.addProperty("fenxiao_time", System.currentTimeMillis() / 1000);
        account.add("distInfo", dist);
    }

    // ---- dashboard and settings ----

    /** DistMainWrapper: the shop's logo, its orders, buyers and visitors, and its profit. */
    private static Object index(ApiServer.Call call) {
        JsonObject dist = distributor(call);
        String userId = id(dist);
        Set<String> buyers = new HashSet<>();
        int orders = 0;
        for (JsonObject profit : of(call.state, "distProfits", userId)) {
            buyers.add(str(profit, "buyer_id"));
            orders++;
        }
        int visits = 0;
        for (JsonElement e : call.state.list("distShopVisits")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(userId)) {
                visits++;
            }
        }
        JsonObject profitInfo = new JsonObject();
        profitInfo.addProperty("availableMoney", available(call.state, userId));
        profitInfo.addProperty("history", history(call.state, userId));
        profitInfo.addProperty("create_time", dist.has("fenxiao_time") ? dist.get("fenxiao_time").getAsLong() : 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("image", str(dist, "fenxiao_simg"));
        answer.addProperty("order_total", orders);
        answer.addProperty("buyer_total", buyers.size());
        answer.addProperty("click_total", visits);
        answer.add("profitInfo", profitInfo);
        answer.addProperty("shopId", userId);
        return answer;
    }

    /** The uploaded picture (multipart "file"; the query's type: 2 logo, 3 background, 4 preview image). */
    private static Object setLogo(ApiServer.Call call) {
        if (call.param("type").equals("1")) {
            return AccountArea.avatar(call); // type 1 is the member's own avatar
        }
        JsonObject dist = distributor(call);
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new ApiServer.Failure(1003, "请选择图片");
        }
        String field;
        switch (call.param("type")) {
            case "2":
                field = "fenxiao_simg";
                break;
            case "3":
                field = "topImg";
                break;
            case "4":
                field = "distImage";
                break;
            default:
                throw new ApiServer.Failure(1003, "上传类型有误");
        }
        String url = settings(call.state).get("imageBase").getAsString() + "upload-" + call.state.nextId() + ".png";
        dist.addProperty(field, url);
        return url;
    }

    /** hdapi.imgList.get: "get" lists the backgrounds; "save" makes one of them the shop's background. */
    private static Object backgrounds(ApiServer.Call call) {
        JsonObject dist = distributor(call);
        JsonArray list = settings(call.state).getAsJsonArray("backgrounds");
        if ("save".equals(call.param("type"))) {
            if (!call.param("user_id").equals(id(dist))) {
                throw new ApiServer.Failure(1003, "用户信息有误");
            }
            boolean known = false;
            for (JsonElement e : list) {
                known |= e.getAsString().equals(call.param("urlValue"));
            }
            if (!known) {
                throw new ApiServer.Failure(1003, "请选择背景图片");
            }
            dist.addProperty("topImg", call.param("urlValue"));
        }
        return list.deepCopy();
    }

    // ---- products ----

    /** DistProWrapper: a page of the shop's products on sale ("onsale") or off the shelf ("instock"). */
    private static Object shopItems(ApiServer.Call call) {
        String userId = id(distributor(call));
        String status = call.param("status");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject line : of(call.state, "distShopItems", userId)) {
            JsonObject item = call.state.find("items", "item_id", str(line, "item_id"));
            if (item != null && str(line, "status").equals(status)) {
                items.add(item);
            }
        }
        items.sort(order(call.param("orderBy").isEmpty() ? "sold_quantity" : call.param("orderBy")));
        JsonArray list = new JsonArray();
        for (JsonObject item : page(items, call)) {
            BigDecimal[] prices = priceRange(item);
            BigDecimal rate = rate(call.state);
            JsonObject sx = new JsonObject();
            sx.addProperty("miprice", prices[0]);
            sx.addProperty("maprice", prices[1]);
            sx.addProperty("minMoney", money(prices[0].multiply(rate)));
            sx.addProperty("maxMoney", money(prices[1].multiply(rate)));
            JsonArray sxs = new JsonArray();
            sxs.add(sx);
            JsonObject pro = new JsonObject();
            pro.addProperty("item_id", Integer.parseInt(str(item, "item_id")));
            pro.addProperty("title", str(item, "title"));
            pro.addProperty("image", str(item, "image"));
            pro.addProperty("price", item.get("price").getAsDouble());
            pro.addProperty("mkt_price", item.has("mkt_price") ? item.get("mkt_price").getAsDouble() : 0);
            pro.add("sx", sxs);
            pro.addProperty("url", settings(call.state).get("shopUrl").getAsString() + userId + "&item_id=" + str(item, "item_id"));
            list.add(pro);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** Puts the products given (item_id, comma separated) on sale or off the shelf. */
    private static Object moveItems(ApiServer.Call call, String status) {
        String userId = id(distributor(call));
        List<String> ids = split(call.param("item_id"));
        if (ids.isEmpty()) {
            throw new ApiServer.Failure(1003, "请选择商品");
        }
        int moved = 0;
        for (String itemId : ids) {
            if (call.state.find("items", "item_id", itemId) == null) {
                throw new ApiServer.Failure(1003, "商品不存在");
            }
            JsonObject line = shopItem(call.state, userId, itemId);
            if (line == null && "onsale".equals(status)) {
                line = new JsonObject();
                line.addProperty("user_id", userId);
                line.addProperty("item_id", itemId);
                line.addProperty("status", "");
                call.state.list("distShopItems").add(line);
            }
            if (line != null && !status.equals(str(line, "status"))) {
                line.addProperty("status", status);
                moved++;
            }
        }
        if (moved == 0) {
            throw new ApiServer.Failure(1003, "onsale".equals(status) ? "商品已在店铺中出售" : "商品未在出售中");
        }
        return null;
    }

    /** DistProLibraryWrapper: a page of all products, by keyword, category and order, with inShop. */
    private static Object library(ApiServer.Call call) {
        String userId = id(distributor(call));
        String keyword = call.param("keywords").trim();
        String catId = call.param("cat_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call.state.list("items")) {
            JsonObject item = e.getAsJsonObject();
            if ((keyword.isEmpty() || str(item, "title").contains(keyword))
                    && (catId.isEmpty() || inCategory(call.state, str(item, "cat_id"), catId))) {
                items.add(item);
            }
        }
        items.sort(order(call.param("orderBy")));
        JsonArray list = new JsonArray();
        for (JsonObject item : page(items, call)) {
            BigDecimal[] prices = priceRange(item);
            JsonObject sx = new JsonObject();
            sx.addProperty("minPrice", money(prices[0].multiply(rate(call.state))));
            sx.addProperty("maxPrice", money(prices[1].multiply(rate(call.state))));
            JsonArray sxs = new JsonArray();
            sxs.add(sx);
            JsonObject pro = new JsonObject();
            pro.addProperty("proId", Integer.parseInt(str(item, "item_id")));
            pro.addProperty("title", str(item, "title"));
            pro.addProperty("imgUrl", str(item, "image"));
            pro.addProperty("price", item.get("price").getAsDouble());
            pro.addProperty("soldCount", item.has("sold_quantity") ? item.get("sold_quantity").getAsInt() : 0);
            pro.add("sx", sxs);
            pro.addProperty("inShop", shopItem(call.state, userId, str(item, "item_id")) != null ? 1 : 0);
            pro.addProperty("inCategory", 0);
            list.add(pro);
        }
        JsonObject answer = new JsonObject();
        answer.add("proList", list);
        return answer;
    }

    private static boolean inCategory(State state, String catId, String wanted) {
        for (int depth = 0; depth < 10 && !catId.isEmpty() && !"0".equals(catId); depth++) {
            if (catId.equals(wanted)) {
                return true;
            }
            JsonObject category = state.find("categories", "cat_id", catId);
            catId = category == null ? "" : str(category, "parent_id");
        }
        return false;
    }

    /** "price", "sold_quantity" or "topd_price" (the commission, which follows the price), then "asc"/"desc". */
    private static Comparator<JsonObject> order(String orderBy) {
        String[] parts = orderBy.trim().split("\\s+");
        Comparator<JsonObject> by = "sold_quantity".equals(parts[0])
                ? Comparator.comparingDouble(i -> i.has("sold_quantity") ? i.get("sold_quantity").getAsDouble() : 0)
                : Comparator.comparingDouble(i -> i.get("price").getAsDouble());
        return parts.length > 1 && "asc".equals(parts[1]) ? by : by.reversed();
    }

    private static List<JsonObject> page(List<JsonObject> all, ApiServer.Call call) {
        int size = Math.max(1, call.intParam("page_size", 10));
        int from = (Math.max(1, call.intParam("page_no", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static BigDecimal[] priceRange(JsonObject item) {
        BigDecimal min = decimal(str(item, "price"));
        BigDecimal max = min;
        if (item.has("skus")) {
            for (JsonElement e : item.getAsJsonArray("skus")) {
                BigDecimal price = decimal(str(e.getAsJsonObject(), "price"));
                min = price.min(min);
                max = price.max(max);
            }
        }
        return new BigDecimal[]{min, max};
    }

    private static JsonObject shopItem(State state, String userId, String itemId) {
        for (JsonObject line : of(state, "distShopItems", userId)) {
            if (str(line, "item_id").equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    // ---- profit and cash-out ----

    /** DistProfit: today's commission, all commission (history) and what can be cashed out. */
    private static Object todayProfit(ApiServer.Call call) {
        String userId = id(distributor(call));
        long dayStart = startOfToday();
        BigDecimal today = BigDecimal.ZERO;
        for (JsonObject profit : of(call.state, "distProfits", userId)) {
            if (State.time(profit) >= dayStart) {
                today = today.add(decimal(str(profit, "commission")));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("history", history(call.state, userId));
        info.addProperty("available", available(call.state, userId));
        info.addProperty("uncashed", available(call.state, userId));
        info.addProperty("create_time", System.currentTimeMillis() / 1000);
        JsonObject answer = new JsonObject();
        answer.add("profitInfo", info);
        answer.addProperty("todayProfit", money(today));
        return answer;
    }

    /** DistProfitHistoryListWrapper: the commissions of the last week, month or all, newest first. */
    private static Object profitDetail(ApiServer.Call call) {
        String userId = id(distributor(call));
        long now = System.currentTimeMillis() / 1000;
        String mark = call.param("timeMark");
        long since = "week".equals(mark) ? now - 7 * DAY : "month".equals(mark) ? now - 30 * DAY : Long.MIN_VALUE;
        List<JsonObject> profits = new ArrayList<>();
        for (JsonObject profit : of(call.state, "distProfits", userId)) {
            if (State.time(profit) >= since) {
                profits.add(profit);
            }
        }
        profits.sort(Comparator.comparingLong(State::time).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject profit : page(profits, call)) {
            JsonObject row = new JsonObject();
            row.addProperty("time", format(State.time(profit)));
            row.addProperty("price", decimal(str(profit, "price")));
            row.addProperty("commission", decimal(str(profit, "commission")));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** DistProfitApply: the amount that can be cashed out, the lowest amount and a new picture code. */
    private static Object cashedPage(ApiServer.Call call) {
        JsonObject dist = distributor(call);
        String code = String.format("%04d", new Random().nextInt(10000));
        String key = call.state.nextId();
        JsonObject vcode = new JsonObject();
        vcode.addProperty("key", key);
        vcode.addProperty("code", code);
        call.state.object("distVcodes").add(id(dist), vcode);
        JsonObject answer = new JsonObject();
        answer.addProperty("cahsedlowlimt", lowLimit(call.state));
        answer.addProperty("vcode_url", settings(call.state).get("imageBase").getAsString() + "vcode-" + key + ".png");
        answer.addProperty("uncased", available(call.state, id(dist)));
        return answer;
    }

    /** hdapi.topd.cashed: money and the picture code; records the withdrawal to be reviewed. */
    private static Object cashed(ApiServer.Call call) {
        JsonObject dist = distributor(call);
        String userId = id(dist);
        JsonObject vcode = call.state.object("distVcodes").has(userId)
                ? call.state.object("distVcodes").getAsJsonObject(userId) : null;
        if (vcode == null || !str(vcode, "code").equals(call.param("vcode").trim())) {
            throw new ApiServer.Failure(1003, "验证码错误");
        }
        if (str(dist, "fenxiao_yhk").isEmpty()) {
            throw new ApiServer.Failure(1003, "请先绑定银行卡");
        }
        BigDecimal money = decimal(call.param("money"));
        if (money.compareTo(lowLimit(call.state)) < 0) {
            throw new ApiServer.Failure(1003, "单次提现金额不能低于" + lowLimit(call.state).toPlainString() + "元");
        }
        if (money.compareTo(available(call.state, userId)) > 0) {
            throw new ApiServer.Failure(1003, "提现金额超过可提现余额");
        }
        call.state.object("distVcodes").remove(userId);
        JsonObject cash = new JsonObject();
        cash.addProperty("user_id", userId);
        cash.addProperty("time", System.currentTimeMillis() / 1000);
        cash.addProperty("applyMoney", money(money));
        cash.addProperty("status", "审核中");
        call.state.list("distCashes").add(cash);
        call.message = "提现申请已提交";
        return null;
    }

    /** DistWithdrawWrapper: the withdrawals, newest first. */
    private static Object cashedRecord(ApiServer.Call call) {
        String userId = id(distributor(call));
        List<JsonObject> cashes = of(call.state, "distCashes", userId);
        cashes.sort(Comparator.comparingLong(State::time).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject cash : page(cashes, call)) {
            JsonObject row = new JsonObject();
            row.addProperty("applyTime", format(State.time(cash)));
            row.addProperty("applyMoney", decimal(str(cash, "applyMoney")));
            row.addProperty("status", str(cash, "status"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** Binds the card once; the codes 1106-1110 are those the app's bank screen tells apart. */
    private static Object bindBank(ApiServer.Call call) {
        JsonObject dist = distributor(call);
        if (!str(dist, "fenxiao_yhk").isEmpty()) {
            throw new ApiServer.Failure(1110, "已绑定银行卡,如需更换请联系客服");
        }
        boolean knownBank = false;
        for (JsonElement e : settings(call.state).getAsJsonArray("banks")) {
            knownBank |= e.getAsString().equals(call.param("bank_user_name"));
        }
        if (!knownBank) {
            throw new ApiServer.Failure(1106, "请选择开户银行");
        }
        if (!call.param("fenxiao_yhk").matches("\\d{16,19}")) {
            throw new ApiServer.Failure(1107, "银行卡号有误");
        }
        if (!call.param("fenxiao_cid").matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new ApiServer.Failure(1108, "身份证号码有误");
        }
        String cid = str(dist, "fenxiao_cid");
        if (!cid.isEmpty() && !cid.equalsIgnoreCase(call.param("fenxiao_cid"))) {
            throw new ApiServer.Failure(1108, "身份证号码与开店信息不一致");
        }
        if (!call.param("fenxiao_name").trim().equals(str(dist, "fenxiao_name"))) {
            throw new ApiServer.Failure(1109, "开户人姓名须与开店人姓名一致");
        }
        dist.addProperty("bank_user_name", call.param("bank_user_name"));
        dist.addProperty("bank_name", call.param("bank_name"));
        dist.addProperty("fenxiao_yhk", call.param("fenxiao_yhk"));
        dist.addProperty("fenxiao_cid", call.param("fenxiao_cid").toUpperCase());
        call.message = "银行卡绑定成功";
        return null;
    }

    private static BigDecimal history(State state, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject profit : of(state, "distProfits", userId)) {
            sum = sum.add(decimal(str(profit, "commission")));
        }
        return money(sum);
    }

    /** All commission less what was cashed out or is being reviewed. */
    private static BigDecimal available(State state, String userId) {
        BigDecimal sum = history(state, userId);
        for (JsonObject cash : of(state, "distCashes", userId)) {
            sum = sum.subtract(decimal(str(cash, "applyMoney")));
        }
        return money(sum);
    }

    // ---- helpers ----

    /** The signed-in distributor's record, or an error for a member who has no open shop. */
    private static JsonObject distributor(ApiServer.Call call) {
        JsonObject account = call.user();
        if (!account.has("distInfo") || !account.get("distInfo").isJsonObject()
                || !"finish".equals(str(account.getAsJsonObject("distInfo"), "fenxiao_zt"))) {
            throw new ApiServer.Failure(1003, "您还不是分销商");
        }
        JsonObject dist = account.getAsJsonObject("distInfo");
        if (!dist.has("userId")) {
            dist.addProperty("userId", Integer.parseInt(id(account)));
        }
        return dist;
    }

    /** The entries of a list that belong to the user. */
    private static List<JsonObject> of(State state, String list, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "user_id").equals(userId)) {
                out.add(o);
            }
        }
        return out;
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static JsonObject settings(State state) {
        return state.object("distSettings");
    }

    private static BigDecimal fee(State state) {
        return decimal(str(settings(state), "fee"));
    }

    private static BigDecimal rate(State state) {
        return decimal(str(settings(state), "commissionRate"));
    }

    private static BigDecimal lowLimit(State state) {
        return decimal(str(settings(state), "cashLowLimit"));
    }

    /** The id of an account (userId) or of a distributor record (its userId). */
    private static String id(JsonObject o) {
        return str(o, "userId");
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

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
