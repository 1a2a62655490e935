/*
 * Part of the stand-in API server (see ApiServer): favourites, coupons, red packets, gifts.
 *
 * State it reads (the lists are written by other areas):
 * - "itemcollect" {user_id, item_id, objectType, created_time} and "shopcollect" {user_id, shop_id,
 *   created_time}: the favourite products and merchant shops (ProductArea adds and removes them),
 *   joined with seed.json's "items" and "shops".
 * - "shopFavourites" {userId, shopId}: the followed distributor shops (ShopArea's
 *   hdapi.user.dpcollect.add/del); a shop's id is its owner's userId, whose account's "distInfo"
 *   gives the shop's name and logo.
 * - "redPackets" and "coupons" (seed-cart.json, used up by CartArea's orders): the account's red
 *   packets and coupons, valid or not.
 * - "presents" {item_id} (seed-favourite.json): the welcome gifts a new distributor chooses from,
 *   joined with "items". The choice is kept in "presentOrders" {user_id, item_id, receiver_name,
 *   mobile, addr, user_memo, created_time}, one per distributor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class FavouriteArea {

    /** Rows of a red packet or coupon page (the app sends page_no only). */
    private static final int PAGE_SIZE = 10;

    static void register(Map<String, ApiServer.Api> methods) {
        methods.put("hdapi.user.itemcollect.list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(call, newestFirst(mine(call, "itemcollect", "user_id")))) {
                JsonObject item = call.state.find("items", "item_id", str(row, "item_id"));
                if (item == null) {
                    continue;
                }
                JsonObject pro = new JsonObject();
                pro.addProperty("item_id", str(item, "item_id"));
                pro.addProperty("image_default_id", str(item, "image"));
                pro.addProperty("goods_name", str(item, "title"));
                pro.addProperty("goods_price", str(item, "price"));
                rows.add(pro);
            }
            JsonObject answer = new JsonObject();
            answer.add("itemcollect", rows);
            return answer;
        });
        methods.put("hdapi.user.shopcollect.list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(call, newestFirst(mine(call, "shopcollect", "user_id")))) {
                JsonObject shop = call.state.find("shops", "shop_id", str(row, "shop_id"));
                if (shop != null) {
                    rows.add(shop.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("shopcollect", rows);
            return answer;
        });
        methods.put("hdapi.user.dpcollect.list", call -> {
            String userId = userId(call);
            List<JsonObject> follows = newestFirst(mine(call, "shopFavourites", "userId"));
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(call, follows)) {
                JsonObject owner = call.state.account(str(row, "shopId"));
                if (owner == null || !owner.has("distInfo")) {
                    continue;
                }
                JsonObject dist = owner.getAsJsonObject("distInfo");
                JsonObject entity = new JsonObject();
                entity.addProperty("distId", str(row, "shopId"));
                entity.addProperty("userId", userId);
                entity.addProperty("imgUrl", str(dist, "fenxiao_simg"));
                entity.addProperty("name", str(dist, "fenxiao_dpname"));
                rows.add(entity);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("dpcount", follows.size());
            answer.add("dpcollect", rows);
            return answer;
        });

        // the account's red packets (data) and coupons (beside data: the app reads that answer bare)
        methods.put("hdapi.user.bonus.list", call -> {
            List<JsonObject> packets = mine(call, "redPackets", "user_id");
            JsonObject answer = new JsonObject();
            answer.addProperty("count", packets.size());
            answer.add("coupons", array(pageOf(call, packets, PAGE_SIZE)));
            return answer;
        });
        methods.put("hdapi.user.coupon.list", call -> {
            List<JsonObject> coupons = mine(call, "coupons", "user_id");
            call.fields.put("count", coupons.size());
            call.fields.put("coupons", array(pageOf(call, coupons, PAGE_SIZE)));
            return null;
        });

        // the distributor's welcome gift
        methods.put("hdapi.topd.sendPresentCheck", call -> {
            JsonObject account = call.user();
            if (!distributor(account)) {
                call.message = "开店成为代言人后即可领取礼品，现在去开店吗？";
                return 1;
            }
            if (present(call.state, str(account, "userId")) != null) {
                throw new ApiServer.Failure(1003, "您已领取过礼品");
            }
            return 2;
        });
        methods.put("hdapi.topd.sendPresentGet", call -> {
            distributorOf(call);
            JsonArray gifts = new JsonArray();
            for (JsonElement e : call.state.list("presents")) {
                JsonObject item = call.state.find("items", "item_id", str(e.getAsJsonObject(), "item_id"));
                if (item == null) {
                    continue;
                }
                JsonObject gift = new JsonObject();
                gift.addProperty("item_id", str(item, "item_id"));
                gift.addProperty("title", str(item, "title"));
                gift.add("price", item.get("price"));
                gift.addProperty("image_default_id", str(item, "image"));
                gifts.add(gift);
            }
            return gifts;
        });
        methods.put("hdapi.topd.sendPresentSubmit", call -> {
            String userId = distributorOf(call);
            String itemId = call.param("item_id");
            if (call.state.find("presents", "item_id", itemId) == null) {
                throw new ApiServer.Failure(1003, "请选择礼品");
            }
            if (call.param("receiver_name").isEmpty() || call.param("mobile").isEmpty() || call.param("addr").isEmpty()) {
                throw new ApiServer.Failure(1003, "请填写完整的收货信息");
            }
            if (present(call.state, userId) != null) {
                throw new ApiServer.Failure(1003, "您已领取过礼品");
            }
            JsonObject order = new JsonObject();
            order.addProperty("user_id", userId);
            order.addProperty("item_id", itemId);
            order.addProperty("receiver_name", call.param("receiver_name"));
            order.addProperty("mobile", call.param("mobile"));
            order.addProperty("addr", call.param("addr"));
            order.addProperty("user_memo", call.param("user_memo"));
            order.addProperty("created_time", System.currentTimeMillis() / 1000);
            call.state.list("presentOrders").add(order);
            return null;
        });
    }

    private static String userId(ApiServer.Call call) {
        return str(call.user(), "userId");
    }

    /** The signed-in user's rows of a list, in the list's order. */
    private static List<JsonObject> mine(ApiServer.Call call, String list, String userField) {
        String userId = userId(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.state.list(list)) {
            if (str(e.getAsJsonObject(), userField).equals(userId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Latest favourite first: rows are appended as they are added. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** The page_no / page_size page of the rows (the favourites lists send both). */
    private static List<JsonObject> page(ApiServer.Call call, List<JsonObject> rows) {
        return pageOf(call, rows, Math.max(1, call.intParam("page_size", PAGE_SIZE)));
    }

    private static List<JsonObject> pageOf(ApiServer.Call call, List<JsonObject> rows, int size) {
        int from = (Math.max(1, call.intParam("page_no", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static boolean distributor(JsonObject account) {
        return account.has("distInfo") && account.get("distInfo").isJsonObject()
                && "finish".equals(str(account.getAsJsonObject("distInfo"), "fenxiao_zt"));
    }

    /** The signed-in distributor's id, or an error for a member without an open shop. */
    private static String distributorOf(ApiServer.Call call) {
        JsonObject account = call.user();
        if (!distributor(account)) {
            throw new ApiServer.Failure(1003, "您还不是代言人");
        }
        return str(account, "userId");
    }

    private static JsonObject present(State state, String userId) {
        return state.find("presentOrders", "user_id", userId);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
