/*
 * Part of the stand-in API server (see ApiServer): product details, reviews, favourites of products, sale reminders.
 *
 * Products are seed.json's "items" (specs, skus "spec_value_ids" like "21_31", shop_id) and
 * "shops"; seed-product.json adds "item_activities" ({activityId, item_id, tag, activity_price,
 * startTime, endTime} in seconds), "item_promotions" ({item_id, promotion_id, promotion_name,
 * promotion_tag, end_time}), "shop_ratings" ({shop_id, proScore, serverScore, deliverScore}) and
 * "rates" (reviews: {item_id, user_id, result good|neutral|bad, content, created_time,
 * rateImgList, isAnonymous, isReply, replyContent, replyTime}, the list the order reviews add to).
 * An item with "on_sale": false is off the shelves.
 *
 * What the app sends is kept as: cart lines in "cart" {cart_id, user_id, item_id, sku_id,
 * quantity, is_checked}; favourite products in "itemcollect" {user_id, item_id, objectType,
 * created_time}; followed shops in "shopcollect" {user_id, shop_id, created_time}; sale reminders
 * in "sale_reminds" {activity_id, item_id, mobile, user_id}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ProductArea {

    static void register(Map<String, ApiServer.Api> methods) {
        methods.put("hdapi.item.get", ProductArea::itemGet);

        methods.put("hdapi.trade.cart.getCount", call -> {
            String userId = userId(call.user());
            int count = 0;
            for (JsonElement e : call.state.list("cart")) {
                JsonObject line = e.getAsJsonObject();
                if (string(line, "user_id").equals(userId)) {
                    count += line.get("quantity").getAsInt();
                }
            }
            return count;
        });

        // Adds quantity of the SKU to the user's cart: a new line, or more on the line that holds it.
        methods.put("hdapi.trade.cart.add", call -> {
            String userId = userId(call.user());
            String skuId = call.param("sku_id");
            int quantity = call.intParam("quantity", 0);
            JsonObject item = itemOfSku(call.state, skuId);
            if (item == null || quantity <= 0) {
                throw new ApiServer.Failure(1003, "商品不存在");
            }
            if (!onSale(item)) {
                throw new ApiServer.Failure(1003, "该商品已下架");
            }
            JsonObject line = null;
            for (JsonElement e : call.state.list("cart")) {
                JsonObject o = e.getAsJsonObject();
                if (string(o, "user_id").equals(userId) && string(o, "sku_id").equals(skuId)) {
                    line = o;
                }
            }
            int inCart = line == null ? 0 : line.get("quantity").getAsInt();
            if (inCart + quantity > sku(item, skuId).get("store").getAsInt()) {
                throw new ApiServer.Failure(1003, "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cart_id", call.state.nextId());
                line.addProperty("user_id", userId);
                line.addProperty("item_id", string(item, "item_id"));
                line.addProperty("sku_id", skuId);
                line.addProperty("quantity", quantity);
                line.addProperty("is_checked", true);
                call.state.list("cart").add(line);
            } else {
                line.addProperty("quantity", inCart + quantity);
            }
            return null;
        });

        methods.put("hdapi.user.itemcollect.add", call -> {
            String userId = userId(call.user());
            String itemId = call.param("item_id");
            if (call.state.find("items", "item_id", itemId) == null) {
                throw new ApiServer.Failure(1003, "商品不存在");
            }
            if (collected(call.state, "itemcollect", userId, "item_id", itemId)) {
                throw new ApiServer.Failure(1003, "已收藏过该商品");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("item_id", itemId);
            row.addProperty("objectType", call.param("objectType"));
            row.addProperty("created_time", now());
            call.state.list("itemcollect").add(row);
            call.message = "商品收藏成功";
            return null;
        });
        methods.put("hdapi.user.itemcollect.del", call -> {
            remove(call, "itemcollect", "item_id", "该商品未收藏");
            call.message = "已取消收藏商品";
            return null;
        });

        methods.put("hdapi.user.shopcollect.add", call -> {
            String userId = userId(call.user());
            String shopId = call.param("shop_id");
            if (call.state.find("shops", "shop_id", shopId) == null) {
                throw new ApiServer.Failure(1003, "店铺不存在");
            }
            if (collected(call.state, "shopcollect", userId, "shop_id", shopId)) {
                throw new ApiServer.Failure(1003, "已收藏过该店铺");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("shop_id", shopId);
            row.addProperty("created_time", now());
            call.state.list("shopcollect").add(row);
            call.message = "店铺收藏成功";
            return null;
        });
        methods.put("hdapi.user.shopcollect.del", call -> {
            remove(call, "shopcollect", "shop_id", "该店铺未收藏");
            call.message = "已取消收藏店铺";
            return null;
        });

        // A reminder of an activity that has not started, sent to the mobile given (no login needed).
        methods.put("hdapi.activity.saleRemind", call -> {
            String mobile = call.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiServer.Failure(1003, "手机号码格式不正确");
            }
            JsonObject activity = activity(call.state, call.param("item_id"));
            if (activity == null || !string(activity, "activityId").equals(call.param("activity_id"))) {
                throw new ApiServer.Failure(1003, "活动不存在");
            }
            if (activity.get("startTime").getAsLong() <= now()) {
                throw new ApiServer.Failure(1003, "活动已开始");
            }
            for (JsonElement e : call.state.list("sale_reminds")) {
                JsonObject o = e.getAsJsonObject();
                if (string(o, "activity_id").equals(call.param("activity_id"))
                        && string(o, "item_id").equals(call.param("item_id"))
                        && string(o, "mobile").equals(mobile)) {
                    throw new ApiServer.Failure(1003, "已设置过开售提醒");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("activity_id", call.param("activity_id"));
            row.addProperty("item_id", call.param("item_id"));
            row.addProperty("mobile", mobile);
            row.addProperty("user_id", call.session.userId);
            call.state.list("sale_reminds").add(row);
            call.message = "开售提醒已设置";
            return null;
        });

        methods.put("hdapi.rate.list.get", ProductArea::rateList);
    }

    /** The product as ProEntity reads it; the favourite flags are the signed-in user's. */
    private static Object itemGet(ApiServer.Call call) {
        JsonObject item = call.state.find("items", "item_id", call.param("item_id"));
        if (item == null) {
            throw new ApiServer.Failure(1003, "商品不存在");
        }
        String itemId = string(item, "item_id");
        String shopId = string(item, "shop_id");
        String userId = call.session.userId;
        JsonObject pro = new JsonObject();
        pro.addProperty("item_id", itemId);
        pro.addProperty("title", string(item, "title"));
        pro.addProperty("sub_title", string(item, "sub_title"));
        pro.addProperty("image_default_id", string(item, "image"));
        pro.add("images", item.get("images"));
        pro.add("price", item.get("price"));
        pro.add("mkt_price", item.get("mkt_price"));
        pro.add("sold_quantity", item.get("sold_quantity"));

        // Spec values by id, for the SKUs' spec_value_id lists and texts.
        Map<String, String[]> values = new HashMap<>();
        JsonArray specs = item.has("specs") ? item.getAsJsonArray("specs") : new JsonArray();
        JsonArray specDesc = new JsonArray();
        for (JsonElement e : specs) {
            JsonObject spec = e.getAsJsonObject();
            JsonArray descs = new JsonArray();
            for (JsonElement v : spec.getAsJsonArray("values")) {
                JsonObject value = v.getAsJsonObject();
                values.put(string(value, "spec_value_id"), new String[]{string(spec, "spec_id"),
                        string(spec, "spec_name"), string(value, "spec_value")});
                descs.add(value.deepCopy());
            }
            JsonObject desc = new JsonObject();
            desc.addProperty("spec_id", string(spec, "spec_id"));
            desc.addProperty("spec_name", string(spec, "spec_name"));
            desc.add("spec_desc", descs);
            specDesc.add(desc);
        }
        // A product without specs has no spec row.
        pro.add("spec_desc", specDesc.size() == 0 ? null : specDesc);

        JsonArray skus = new JsonArray();
        int store = 0;
        for (JsonElement e : item.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject sku = new JsonObject();
            sku.addProperty("sku_id", string(s, "sku_id"));
            JsonArray valueIds = new JsonArray();
            StringBuilder info = new StringBuilder();
            for (String valueId : string(s, "spec_value_ids").split("_")) {
                String[] value = values.get(valueId);
                if (value == null) {
                    continue;
                }
                JsonObject ids = new JsonObject();
                ids.addProperty("spec_id", value[0]);
                ids.addProperty("spec_value_id", valueId);
                valueIds.add(ids);
                info.append(info.length() == 0 ? "" : " ").append(value[1]).append(':').append(value[2]);
            }
            sku.addProperty("spec_info", info.toString());
            sku.add("spec_value_id", valueIds);
            sku.add("price", s.get("price"));
            sku.add("mkt_price", item.get("mkt_price"));
            sku.add("store", s.get("store"));
            store += s.get("store").getAsInt();
            skus.add(sku);
        }
        pro.add("sku", skus);
        pro.addProperty("store", store);

        JsonArray promotions = new JsonArray();
        for (JsonElement e : call.state.list("item_promotions")) {
            if (string(e.getAsJsonObject(), "item_id").equals(itemId)) {
                promotions.add(e.deepCopy());
            }
        }
        pro.add("promotion", promotions);

        JsonObject activity = activity(call.state, itemId);
        if (activity != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("activityId", string(activity, "activityId"));
            detail.addProperty("tag", string(activity, "tag"));
            detail.add("activity_price", activity.get("activity_price"));
            detail.add("price", item.get("price"));
            detail.add("startTime", activity.get("startTime"));
            detail.add("endTime", activity.get("endTime"));
            boolean subscribed = false;
            for (JsonElement e : call.state.list("sale_reminds")) {
                JsonObject o = e.getAsJsonObject();
                subscribed |= userId != null && userId.equals(string(o, "user_id"))
                        && string(o, "activity_id").equals(string(activity, "activityId"))
                        && string(o, "item_id").equals(itemId);
            }
            detail.addProperty("isSubscribed", subscribed);
            pro.add("activityDetail", detail);
        }

        pro.addProperty("detailUrl", "wap/item-detail.html?item_id=" + itemId);
        pro.addProperty("shareUrl", "wap/item.html?item_id=" + itemId);
        JsonObject shop = call.state.find("shops", "shop_id", shopId);
        JsonObject rating = call.state.find("shop_ratings", "shop_id", shopId);
        pro.addProperty("shop_id", shopId);
        pro.addProperty("shopName", shop == null ? "" : string(shop, "shop_name"));
        pro.addProperty("proScore", rating == null ? "" : string(rating, "proScore"));
        pro.addProperty("serverScore", rating == null ? "" : string(rating, "serverScore"));
        pro.addProperty("deliverScore", rating == null ? "" : string(rating, "deliverScore"));
        pro.addProperty("showShopInfo", shop != null);
        pro.addProperty("isFocus", userId != null && collected(call.state, "itemcollect", userId, "item_id", itemId));
        pro.addProperty("isFocusShop", userId != null && collected(call.state, "shopcollect", userId, "shop_id", shopId));
        pro.addProperty("isOnSale", onSale(item));
        return pro;
    }

    /**
     * One page of an item's reviews, newest first, filtered by result and by having pictures;
     * the counts per tab are over all of the item's reviews.
     */
    private static Object rateList(ApiServer.Call call) {
        String itemId = call.param("item_id");
        String result = call.param("result");
        boolean picOnly = call.param("is_pic").equals("true");
        int pageNo = Math.max(1, call.intParam("page_no", 1));
        int pageSize = Math.max(1, call.intParam("page_size", 10));
        int all = 0, good = 0, neutral = 0, bad = 0, pic = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.state.list("rates")) {
            JsonObject rate = e.getAsJsonObject();
            if (!string(rate, "item_id").equals(itemId)) {
                continue;
            }
            boolean hasPic = rate.has("rateImgList") && rate.get("rateImgList").isJsonArray()
                    && rate.getAsJsonArray("rateImgList").size() > 0;
            all++;
            good += string(rate, "result").equals("good") ? 1 : 0;
            neutral += string(rate, "result").equals("neutral") ? 1 : 0;
            bad += string(rate, "result").equals("bad") ? 1 : 0;
            pic += hasPic ? 1 : 0;
            if ((result.isEmpty() || string(rate, "result").equals(result)) && (!picOnly || hasPic)) {
                rows.add(rate);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            JsonObject rate = rows.get(i).deepCopy();
            JsonObject account = call.state.account(string(rate, "user_id"));
            if (account != null) {
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("imgUrl", string(account, "logo"));
                userInfo.addProperty("name", string(account, "username"));
                rate.add("userInfo", userInfo);
            }
            page.add(rate);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_results", all);
        answer.addProperty("goodCount", good);
        answer.addProperty("neutralCount", neutral);
        answer.addProperty("badCount", bad);
        answer.addProperty("picCount", pic);
        answer.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        answer.add("evaluateList", page);
        return answer;
    }

    /** Removes the user's rows whose field is one of the comma-separated ids sent under that name. */
    private static void remove(ApiServer.Call call, String list, String field, String noneMessage) {
        String userId = userId(call.user());
        List<String> ids = Arrays.asList(call.param(field).split(","));
        boolean removed = false;
        for (Iterator<JsonElement> it = call.state.list(list).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (string(o, "user_id").equals(userId) && ids.contains(string(o, field))) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            throw new ApiServer.Failure(1003, noneMessage);
        }
    }

    private static boolean collected(State state, String list, String userId, String field, String id) {
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (string(o, "user_id").equals(userId) && string(o, field).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The activity that the item is in and that has not ended, or null. */
    static JsonObject activity(State state, String itemId) {
        for (JsonElement e : state.list("item_activities")) {
            JsonObject o = e.getAsJsonObject();
            if (string(o, "item_id").equals(itemId) && o.get("endTime").getAsLong() > now()) {
                return o;
            }
        }
        return null;
    }

    static JsonObject itemOfSku(State state, String skuId) {
        for (JsonElement e : state.list("items")) {
            JsonObject item = e.getAsJsonObject();
            if (sku(item, skuId) != null) {
                return item;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject item, String skuId) {
        for (JsonElement e : item.getAsJsonArray("skus")) {
            if (string(e.getAsJsonObject(), "sku_id").equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean onSale(JsonObject item) {
        return !item.has("on_sale") || item.get("on_sale").getAsBoolean();
    }

    private static String userId(JsonObject account) {
        return string(account, "userId");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
