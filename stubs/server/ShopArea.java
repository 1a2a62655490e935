/*
 * Part of the stand-in API server (see ApiServer): shop management — a
 * distributor's own shop: the dashboard and income figures, the guide, categories, tags, pinned
 * products, customers and their orders, daily statistics, the preview as a buyer (favourites) and
 * discover. A shop's id is its owner's userId.
 *
 * State it shares with DistArea (seed-dist.json), so both sets of screens show one shop:
 * - "distShopItems" {user_id, item_id, status onsale|instock}: the shop's products (put on and off
 *   shelf, deleted and picked from the library by DistArea's methods); this area adds "sort" (a
 *   pin: the higher first) and answers hdapi.topd.getShopItem for any shop, pins first.
 * - "distProfits" {user_id, tid, buyer_id, price, commission, time}: the settled orders and their
 *   commissions; "distCashes" {user_id, applyMoney, time}: money taken out.
 * Its own state (seed-shop.json):
 * - "shopOrderItems" {tid, item_id, num}: what a settled order bought.
 * - "shopOrders" {user_id, tid, buyer_id, item_id, num, price, commission, status, days_ago}: the
 *   orders not settled yet (waiting for receipt, after-sales); their commission is frozen.
 * - "shopCategories" {categoryId, shopId, name, sort}, "shopCategoryItems" {categoryId, item_id}.
 * - "shopTags" {tagId, shopId, name, style double|detail|picture, sort}, "shopTagItems"
 *   {tagId, item_id}, "shopActiveTags" {shopId, name, url, logo}: the home page's tag groups and
 *   its top ads.
 * - "shopStyles" {shopId, style, outsideImg}: the template chosen with hdapi.topd.setWapTplNew.
 * - "shopCustomers" {shopId, user_id, name, head, days_ago}: the users the shop recommended.
 * - "shopVisits" {shopId, days_ago, shoppagetread, shoppagefangke, itempagetread, itempagefangke}.
 * - "shopFavourites" {userId, shopId}, "shopGuide" (the guide's groups as the app reads them).
 * Entries carry "days_ago" (or a "time" in seconds), so the last 7 or 30 days don't age.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each name put into the map in register leads to a handler here; those handlers read and change
 * the JSON lists held in State and return JSON for the caller. Most handlers first work out which
 * shop they act on: ownShop refuses a caller who is not an accepted distributor, shopOf takes a
 * named shopId or falls back to the caller's own shop, and customerShop only lets a shop's owner
 * see its customers. orders() combines the settled rows in distProfits with the open rows in
 * shopOrders and sorts them newest first, and the dashboard, customer, order-list and statistics
 * handlers all build on that list. Money is added up as BigDecimal and rounded half-up to two
 * decimal places, and time windows are counted in whole local days by daysAgo. A missing shop,
 * category, tag or product, or an input that is refused, ends the call with an ApiServer.Failure
 * that carries code 1003 and a message.
 */
final class ShopArea {

    static final String ONSALE = "onsale";
    static final String INSTOCK = "instock";
    static final String FINISHED = "TRADE_FINISHED";

    static void register(Map<String, ApiServer.Api> methods) {
        // dashboard, income, guide
        methods.put("hdapi.topd.newindex", ShopArea::newIndex);
        methods.put("hdapi.topd.income", ShopArea::income);
        methods.put("hdapi.api.topd.orderFreeze", ShopArea::orderFreeze);
        methods.put("hdapi.api.topd.cashFreeze", ShopArea::cashFreeze);
        methods.put("hdapi.api.topd.inout", ShopArea::inOut);
        methods.put("hdapi.content.get.guide", call -> {
            JsonObject guide = new JsonObject();
            guide.add("children", call.state.list("shopGuide"));
            return guide;
        });

        // the shop as a whole, its categories and its products
        methods.put("hdapi.topd.totalInfo", ShopArea::totalInfo);
        methods.put("hdapi.topd.setWapTplNew", call -> {
            int style = call.intParam("tpl_id", 0);
            if (style < 1 || style > 3) {
                throw new ApiServer.Failure(1003, "模板不存在");
            }
            styleOf(call.state, ownShop(call)).addProperty("style", style);
            return style;
        });
        methods.put("hdapi.topd.getCategory", ShopArea::categories);
        methods.put("hdapi.topd.setCategory", ShopArea::setCategory);
        methods.put("hdapi.topd.delCategory", call -> {
            JsonObject category = category(call.state, ownShop(call), call.param("categoryId"));
            call.state.list("shopCategories").remove(category);
            removeWhere(call.state.list("shopCategoryItems"), "categoryId", call.param("categoryId"));
            call.message = "分类已删除";
            return null;
        });
        methods.put("hdapi.topd.getCategoryGoods", ShopArea::categoryGoods);
        methods.put("hdapi.topd.addGoodsCategory", call -> addToCategory(call, false));
        methods.put("hdapi.topd.addGoodsCategoryFromItem", call -> addToCategory(call, true));
        methods.put("hdapi.topd.delGoodsCategory", call -> {
            String shopId = ownShop(call);
            String categoryId = category(call.state, shopId, call.param("categoryId")).get("categoryId").getAsString();
            for (String itemId : split(call.param("itemId"))) {
                for (JsonObject link : entries(call.state, "shopCategoryItems", "categoryId", categoryId)) {
                    if (str(link, "item_id").equals(itemId)) {
                        call.state.list("shopCategoryItems").remove(link);
                    }
                }
            }
            return null;
        });
        methods.put("hdapi.topd.getShopItem", ShopArea::shopItems);
        methods.put("hdapi.topd.itemSearch", ShopArea::itemSearch);
        methods.put("hdapi.topd.setTopGoods", call -> {
            String shopId = ownShop(call);
            JsonObject top = shopItem(call.state, shopId, call.param("itemId"));
            int max = 0;
            for (JsonObject line : ofUser(call.state, "distShopItems", shopId)) {
                max = Math.max(max, line.has("sort") ? line.get("sort").getAsInt() : 0);
            }
            top.addProperty("sort", max + 1);
            return null;
        });

        // the home page's tag groups
        methods.put("hdapi.topd.getHomeTagGoods", call -> {
            JsonArray tags = new JsonArray();
            for (JsonObject tag : tagsOf(call.state, shopOf(call))) {
                JsonObject out = tagView(tag);
                out.add("proList", tagGoods(call.state, str(tag, "tagId"), str(tag, "shopId"), 0, Integer.MAX_VALUE));
                out.add("adList", new JsonArray());
                tags.add(out);
            }
            return tags;
        });
        methods.put("hdapi.topd.getTag", call -> {
            JsonArray tags = new JsonArray();
            for (JsonObject tag : tagsOf(call.state, shopOf(call))) {
                tags.add(tagView(tag));
            }
            return tags;
        });
        methods.put("hdapi.topd.getActiveTag", call -> {
            JsonArray ads = new JsonArray();
            for (JsonObject ad : entries(call.state, "shopActiveTags", "shopId", shopOf(call))) {
                JsonObject out = ad.deepCopy();
                out.remove("shopId");
                ads.add(out);
            }
            return ads;
        });
        methods.put("hdapi.topd.setTag", ShopArea::setTag);
        methods.put("hdapi.topd.delTag", call -> {
            JsonObject tag = tag(call.state, ownShop(call), call.param("tagId"));
            call.state.list("shopTags").remove(tag);
            removeWhere(call.state.list("shopTagItems"), "tagId", str(tag, "tagId"));
            call.message = "标签已删除";
            return null;
        });
        methods.put("hdapi.topd.sortTag", call -> {
            String shopId = ownShop(call);
            JsonObject left = tag(call.state, shopId, call.param("leftTagId"));
            JsonObject right = tag(call.state, shopId, call.param("rightTagId"));
            JsonElement sort = left.get("sort");
            left.add("sort", right.get("sort"));
            right.add("sort", sort);
            return null;
        });
        methods.put("hdapi.topd.getTagGoods", call -> {
            String shopId = shopOf(call);
            int size = Math.max(call.intParam("size", 10), 1);
            int page = Math.max(call.intParam("page", 1), 1);
            return tagGoods(call.state, tag(call.state, shopId, call.param("tagId")).get("tagId").getAsString(),
                    shopId, (page - 1) * size, size);
        });
        methods.put("hdapi.topd.setGoodsTag", call -> addToTag(call, false));
        methods.put("hdapi.topd.setGoodsTagFromItem", call -> addToTag(call, true));
        // Only the product is named, so it leaves every tag of the shop.
        methods.put("hdapi.topd.delGoodsTag", call -> {
            String shopId = ownShop(call);
            String itemId = call.param("itemId");
            for (JsonObject tag : tagsOf(call.state, shopId)) {
                for (JsonObject link : entries(call.state, "shopTagItems", "tagId", str(tag, "tagId"))) {
                    if (str(link, "item_id").equals(itemId)) {
                        call.state.list("shopTagItems").remove(link);
                    }
                }
            }
            return null;
        });

        // the library's first-level categories to pick products from (the products: DistArea)
        methods.put("hdapi.cat.get.category", call -> {
            JsonArray out = new JsonArray();
            String parent = call.param("cat_id").isEmpty() ? "0" : call.param("cat_id");
            for (JsonElement e : call.state.list("categories")) {
                JsonObject category = e.getAsJsonObject();
                if (str(category, "parent_id").equals(parent)) {
                    JsonObject entity = new JsonObject();
                    entity.addProperty("cat_id", str(category, "cat_id"));
                    entity.addProperty("cat_name", str(category, "cat_name"));
                    entity.addProperty("imgUrl", str(category, "cat_logo"));
                    out.add(entity);
                }
            }
            return out;
        });

        // customers, their orders, statistics
        methods.put("hdapi.topd.buyerList", ShopArea::buyers);
        methods.put("hdapi.topd.tuijianList", call -> {
            String shopId = customerShop(call);
            JsonArray out = new JsonArray();
            for (JsonObject customer : entries(call.state, "shopCustomers", "shopId", shopId)) {
                out.add(customerView(call.state, shopId, str(customer, "user_id")));
            }
            return page0(out, call);
        });
        methods.put("hdapi.topd.kehuTradeList", ShopArea::customerOrders);
        methods.put("hdapi.topd.fangke", ShopArea::visitors);
        methods.put("hdapi.topd.order", ShopArea::orderStats);
        methods.put("hdapi.topd.dayget", ShopArea::dayIncome);

        // the shop seen by a buyer
        methods.put("hdapi.user.dpcollect.add", call -> {
            String userId = str(call.user(), "userId");
            String shopId = call.param("dp_id");
            if (distributor(call.state, shopId) == null) {
                throw new ApiServer.Failure(1003, "店铺不存在");
            }
            if (favourite(call.state, userId, shopId) == null) {
                JsonObject favourite = new JsonObject();
                favourite.addProperty("userId", userId);
                favourite.addProperty("shopId", shopId);
                call.state.list("shopFavourites").add(favourite);
            }
            return null;
        });
        methods.put("hdapi.user.dpcollect.del", call -> {
            JsonObject favourite = favourite(call.state, str(call.user(), "userId"), call.param("dp_id"));
            if (favourite != null) {
                call.state.list("shopFavourites").remove(favourite);
            }
            return null;
        });
        methods.put("hdapi.topd.getFinder", ShopArea::finder);
    }

    // ---------------------------------------------------------------- dashboard and income

    private static Object newIndex(ApiServer.Call call) {
        String shopId = ownShop(call);
        int views = 0;
        for (JsonObject visit : entries(call.state, "shopVisits", "shopId", shopId)) {
            views += visit.get("shoppagetread").getAsInt() + visit.get("itempagetread").getAsInt();
        }
        BigDecimal sales = BigDecimal.ZERO;
        List<JsonObject> orders = orders(call.state, shopId);
        for (JsonObject order : orders) {
            sales = sales.add(order.get("payment").getAsBigDecimal());
        }
        JsonObject index = new JsonObject();
        index.addProperty("tread", String.valueOf(views));
        index.addProperty("history", money(sales).toPlainString());
        index.addProperty("tget", settled(call.state, shopId).toPlainString());
        index.addProperty("torder", String.valueOf(orders.size()));
        index.addProperty("fenxiang", String.valueOf(entries(call.state, "shopCustomers", "shopId", shopId).size()));
        return index;
    }

    /** The same history and available money as DistArea's profit screens, with the frozen part. */
    private static Object income(ApiServer.Call call) {
        String shopId = ownShop(call);
        BigDecimal settled = settled(call.state, shopId);
        BigDecimal cashed = cashed(call.state, shopId);
        JsonObject income = new JsonObject();
        income.addProperty("history", settled);
        income.addProperty("available", money(settled.subtract(cashed)));
        income.addProperty("freeze", frozen(call.state, shopId));
        income.addProperty("cashed", cashed);
        return income;
    }

    private static Object orderFreeze(ApiServer.Call call) {
        String shopId = ownShop(call);
        JsonArray orders = new JsonArray();
        for (JsonObject order : orders(call.state, shopId)) {
            if (order.get("settled").getAsBoolean()) {
                continue;
            }
            JsonObject item = itemOrNull(call.state, str(order, "item_id"));
            JsonObject out = new JsonObject();
            out.addProperty("imgUrl", str(item, "image"));
            out.addProperty("title", str(item, "title"));
            out.addProperty("status", str(order, "status"));
            out.addProperty("realPay", order.get("payment").getAsDouble());
            out.addProperty("price", order.get("price").getAsDouble());
            out.addProperty("payTime", order.get("time").getAsLong());
            orders.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("freeze", frozen(call.state, shopId));
        answer.add("order", page1(orders, call.intParam("page_no", 1), call.intParam("page_size", 10)));
        return answer;
    }

    /** The money taken out, newest first; "freeze" carries their total, the figure that screen shows. */
    private static Object cashFreeze(ApiServer.Call call) {
        String shopId = ownShop(call);
        JsonArray list = new JsonArray();
        for (JsonObject cash : newestFirst(ofUser(call.state, "distCashes", shopId))) {
            JsonObject out = new JsonObject();
            out.addProperty("apply_money", decimal(str(cash, "applyMoney")));
            out.addProperty("apply_time", State.time(cash));
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("freeze", cashed(call.state, shopId));
        answer.add("cashedList", list);
        return answer;
    }

    /** Settled commissions in, money taken out, newest first. */
    private static Object inOut(ApiServer.Call call) {
        String shopId = ownShop(call);
        List<JsonObject> moves = new ArrayList<>();
        for (JsonObject profit : ofUser(call.state, "distProfits", shopId)) {
            moves.add(move("order", "IN", decimal(str(profit, "commission")), State.time(profit)));
        }
        for (JsonObject cash : ofUser(call.state, "distCashes", shopId)) {
            moves.add(move("cashd", "OUT", decimal(str(cash, "applyMoney")), State.time(cash)));
        }
        JsonArray all = new JsonArray();
        newestFirst(moves).forEach(all::add);
        return page1(all, call.intParam("page_no", 1), call.intParam("page_size", 10));
    }

    private static JsonObject move(String type, String status, BigDecimal amount, long time) {
        JsonObject move = new JsonObject();
        move.addProperty("type", type);
        move.addProperty("status", status);
        move.addProperty("topd_price", amount);
        move.addProperty("create_time", time);
        return move;
    }

    /** The commissions of the settled orders (DistArea's history). */
    private static BigDecimal settled(State state, String shopId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject profit : ofUser(state, "distProfits", shopId)) {
            sum = sum.add(decimal(str(profit, "commission")));
        }
        return money(sum);
    }

    /** The commissions of the orders not settled yet. */
    private static BigDecimal frozen(State state, String shopId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject order : ofUser(state, "shopOrders", shopId)) {
            sum = sum.add(decimal(str(order, "commission")));
        }
        return money(sum);
    }

    private static BigDecimal cashed(State state, String shopId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject cash : ofUser(state, "distCashes", shopId)) {
            sum = sum.add(decimal(str(cash, "applyMoney")));
        }
        return money(sum);
    }

    /**
     * All orders placed through the shop, newest first, as {tid, buyer_id, item_id, num, price
     * (of one), payment, commission, status, time, settled}: the settled ones (TRADE_FINISHED)
     * and those not settled yet.
     */
    private static List<JsonObject> orders(State state, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject profit : ofUser(state, "distProfits", shopId)) {
            JsonObject bought = state.find("shopOrderItems", "tid", str(profit, "tid"));
            out.add(order(str(profit, "tid"), str(profit, "buyer_id"), str(bought, "item_id"),
                    bought == null ? 1 : bought.get("num").getAsInt(), decimal(str(profit, "price")),
                    decimal(str(profit, "commission")), FINISHED, State.time(profit), true));
        }
        for (JsonObject open : ofUser(state, "shopOrders", shopId)) {
            out.add(order(str(open, "tid"), str(open, "buyer_id"), str(open, "item_id"),
                    open.get("num").getAsInt(), decimal(str(open, "price")), decimal(str(open, "commission")),
                    str(open, "status"), State.time(open), false));
        }
        return newestFirst(out);
    }

    private static JsonObject order(String tid, String buyerId, String itemId, int num, BigDecimal payment,
                                    BigDecimal commission, String status, long time, boolean settled) {
        JsonObject order = new JsonObject();
        order.addProperty("tid", tid);
        order.addProperty("buyer_id", buyerId);
        order.addProperty("item_id", itemId);
        order.addProperty("num", num);
        order.addProperty("price", money(payment.divide(BigDecimal.valueOf(Math.max(num, 1)), 2, RoundingMode.HALF_UP)));
        order.addProperty("payment", money(payment));
        order.addProperty("commission", money(commission));
        order.addProperty("status", status);
        order.addProperty("time", time);
        order.addProperty("settled", settled);
        return order;
    }

    // ---------------------------------------------------------------- shop, categories, products

    private static Object totalInfo(ApiServer.Call call) {
        String shopId = shopOf(call);
        JsonObject owner = distributor(call.state, shopId);
        if (owner == null) {
            throw new ApiServer.Failure(1003, "店铺不存在");
        }
        JsonObject dist = owner.getAsJsonObject("distInfo");
        JsonObject style = styleOf(call.state, shopId);
        Set<String> buyers = new LinkedHashSet<>();
        List<JsonObject> orders = orders(call.state, shopId);
        for (JsonObject order : orders) {
            buyers.add(str(order, "buyer_id"));
        }
        int clicks = 0;
        for (JsonObject visit : entries(call.state, "shopVisits", "shopId", shopId)) {
            clicks += visit.get("shoppagetread").getAsInt();
        }
        String me = call.session.userId;
        JsonObject info = new JsonObject();
        info.addProperty("dpname", str(dist, "fenxiao_dpname"));
        info.addProperty("wap_template_new", style.get("style").getAsInt());
        info.addProperty("is_fav", me != null && favourite(call.state, me, shopId) != null ? 1 : 0);
        info.addProperty("descript", str(dist, "fenxiao_descript"));
        info.addProperty("logo", str(dist, "fenxiao_simg"));
        info.addProperty("topImg", str(dist, "topImg"));
        info.addProperty("outsideImg", str(style, "outsideImg"));
        info.addProperty("order_total", orders.size());
        info.addProperty("buyer_total", buyers.size());
        info.addProperty("click_total", clicks);
        info.addProperty("goodsNum", itemsOf(call.state, shopId, ONSALE, "").size());
        info.addProperty("collect", entries(call.state, "shopFavourites", "shopId", shopId).size());
        return info;
    }

    private static Object categories(ApiServer.Call call) {
        String shopId = shopOf(call);
        JsonArray list = new JsonArray();
        Set<String> categorised = new LinkedHashSet<>();
        for (JsonObject category : sorted(entries(call.state, "shopCategories", "shopId", shopId))) {
            int count = 0;
            for (JsonObject link : entries(call.state, "shopCategoryItems", "categoryId", str(category, "categoryId"))) {
                if (findShopItem(call.state, shopId, str(link, "item_id")) != null) {
                    categorised.add(str(link, "item_id"));
                    count++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("categoryId", category.get("categoryId").getAsInt());
            out.addProperty("name", str(category, "name"));
            out.addProperty("sort", category.get("sort").getAsInt());
            out.addProperty("proCount", count);
            list.add(out);
        }
        int other = 0;
        for (JsonObject line : ofUser(call.state, "distShopItems", shopId)) {
            if (!categorised.contains(str(line, "item_id"))) {
                other++;
            }
        }
        JsonObject otherCount = new JsonObject();
        otherCount.addProperty("otherCount", other);
        JsonObject answer = new JsonObject();
        answer.add("categoryList", list);
        answer.add("other", otherCount);
        return answer;
    }

    /** categoryId 0 adds a category and answers its id; another id renames that category. */
    private static Object setCategory(ApiServer.Call call) {
        String shopId = ownShop(call);
        String name = call.param("name").trim();
        if (name.isEmpty()) {
            throw new ApiServer.Failure(1003, "请输入分类名称");
        }
        String categoryId = call.param("categoryId");
        for (JsonObject other : entries(call.state, "shopCategories", "shopId", shopId)) {
            if (str(other, "name").equals(name) && !str(other, "categoryId").equals(categoryId)) {
                throw new ApiServer.Failure(1003, "分类名称已存在");
            }
        }
        JsonObject category;
        if (categoryId.isEmpty() || categoryId.equals("0")) {
            category = new JsonObject();
            category.addProperty("categoryId", Integer.parseInt(call.state.nextId()));
            category.addProperty("shopId", shopId);
            category.addProperty("sort", call.intParam("sort", 0));
            call.state.list("shopCategories").add(category);
        } else {
            category = category(call.state, shopId, categoryId);
            if (call.params.containsKey("sort")) {
                category.addProperty("sort", call.intParam("sort", 0));
            }
        }
        call.message = category.has("name") ? "分类已修改" : "分类已添加";
        category.addProperty("name", name);
        return category.get("categoryId").getAsInt();
    }

    /** categoryId 0 is the shop's products that are in no category. */
    private static Object categoryGoods(ApiServer.Call call) {
        String shopId = shopOf(call);
        String categoryId = call.param("categoryId");
        Set<String> inCategory = new LinkedHashSet<>();
        if (categoryId.equals("0")) {
            for (JsonObject category : entries(call.state, "shopCategories", "shopId", shopId)) {
                for (JsonObject link : entries(call.state, "shopCategoryItems", "categoryId", str(category, "categoryId"))) {
                    inCategory.add(str(link, "item_id"));
                }
            }
        } else {
            for (JsonObject link : entries(call.state, "shopCategoryItems", "categoryId",
                    category(call.state, shopId, categoryId).get("categoryId").getAsString())) {
                inCategory.add(str(link, "item_id"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject line : itemsOf(call.state, shopId, call.param("status"), "")) {
            if (inCategory.contains(str(line, "item_id")) != categoryId.equals("0")) {
                out.add(categoryPro(call.state, shopId, item(call.state, str(line, "item_id"))));
            }
        }
        return page1(out, call.intParam("page", 1), call.intParam("size", 10));
    }

    /** fromItem: the product may come from the library and joins the shop on sale. */
    private static Object addToCategory(ApiServer.Call call, boolean fromItem) {
        String shopId = ownShop(call);
        String categoryId = category(call.state, shopId, call.param("categoryId")).get("categoryId").getAsString();
        List<String> itemIds = split(call.param("itemId"));
        if (itemIds.isEmpty()) {
            throw new ApiServer.Failure(1003, "请选择商品");
        }
        for (String itemId : itemIds) {
            if (fromItem) {
                addToShop(call.state, shopId, itemId);
            } else {
                shopItem(call.state, shopId, itemId);
            }
            if (entries(call.state, "shopCategoryItems", "categoryId", categoryId).stream()
                    .noneMatch(link -> str(link, "item_id").equals(itemId))) {
                JsonObject link = new JsonObject();
                link.addProperty("categoryId", categoryId);
                link.addProperty("item_id", itemId);
                call.state.list("shopCategoryItems").add(link);
            }
        }
        call.message = "商品已加入分类";
        return null;
    }

    /** The products of a shop (shopId, else the caller's) in one status, pinned ones first. */
    private static Object shopItems(ApiServer.Call call) {
        String shopId = shopOf(call);
        JsonArray list = new JsonArray();
        for (JsonObject line : itemsOf(call.state, shopId, call.param("status"), call.param("orderBy"))) {
            list.add(shelf(call.state, shopId, item(call.state, str(line, "item_id"))));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page1(list, call.intParam("page_no", 1), call.intParam("page_size", 10)));
        return answer;
    }

    private static Object itemSearch(ApiServer.Call call) {
        String shopId = shopOf(call);
        String keyword = call.param("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonObject line : itemsOf(call.state, shopId, call.param("status"), "")) {
            JsonObject item = item(call.state, str(line, "item_id"));
            if (str(item, "title").contains(keyword)) {
                list.add(shelf(call.state, shopId, item));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page1(list, call.intParam("page_no", 1), call.intParam("page_size", 10)));
        return answer;
    }

    // ---------------------------------------------------------------- tags

    /** tagId 0 adds a tag and answers its id; another id changes that tag's name and style. */
    private static Object setTag(ApiServer.Call call) {
        String shopId = ownShop(call);
        String name = call.param("name").trim();
        String style = call.param("style");
        if (name.isEmpty()) {
            throw new ApiServer.Failure(1003, "请输入标签名称");
        }
        if (!Arrays.asList("double", "detail", "picture").contains(style)) {
            throw new ApiServer.Failure(1003, "请选择其中一种展示方式");
        }
        JsonObject tag;
        String tagId = call.param("tagId");
        if (tagId.isEmpty() || tagId.equals("0")) {
            int sort = 0;
            for (JsonObject other : tagsOf(call.state, shopId)) {
                sort = Math.max(sort, other.get("sort").getAsInt());
            }
            tag = new JsonObject();
            tag.addProperty("tagId", Integer.parseInt(call.state.nextId()));
            tag.addProperty("shopId", shopId);
            tag.addProperty("sort", sort + 1);
            call.state.list("shopTags").add(tag);
        } else {
            tag = tag(call.state, shopId, tagId);
        }
        call.message = tag.has("name") ? "标签已修改" : "标签已添加";
        tag.addProperty("name", name);
        tag.addProperty("style", style);
        return tag.get("tagId").getAsInt();
    }

    private static Object addToTag(ApiServer.Call call, boolean fromItem) {
        String shopId = ownShop(call);
        String tagId = tag(call.state, shopId, call.param("tagId")).get("tagId").getAsString();
        for (String itemId : split(call.param("itemId"))) {
            if (fromItem) {
                addToShop(call.state, shopId, itemId);
            } else {
                shopItem(call.state, shopId, itemId);
            }
            if (!entries(call.state, "shopTagItems", "tagId", tagId).stream()
                    .anyMatch(link -> str(link, "item_id").equals(itemId))) {
                JsonObject link = new JsonObject();
                link.addProperty("tagId", tagId);
                link.addProperty("item_id", itemId);
                call.state.list("shopTagItems").add(link);
            }
        }
        return null;
    }

    /** A shop's tags in their order on the home page (sort ascending). */
    private static List<JsonObject> tagsOf(State state, String shopId) {
        List<JsonObject> tags = entries(state, "shopTags", "shopId", shopId);
        tags.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
        return tags;
    }

    private static JsonObject tagView(JsonObject tag) {
        JsonObject out = new JsonObject();
        out.addProperty("tagId", tag.get("tagId").getAsInt());
        out.addProperty("name", str(tag, "name"));
        out.addProperty("style", str(tag, "style"));
        out.addProperty("sort", tag.get("sort").getAsInt());
        return out;
    }

    /** The products on sale in a tag, as ShopHomeProEntity. */
    private static JsonArray tagGoods(State state, String tagId, String shopId, int from, int count) {
        JsonArray all = new JsonArray();
        for (JsonObject link : entries(state, "shopTagItems", "tagId", tagId)) {
            JsonObject entry = findShopItem(state, shopId, str(link, "item_id"));
            if (entry != null && str(entry, "status").equals(ONSALE)) {
                JsonObject item = item(state, str(link, "item_id"));
                double[] range = priceRange(item);
                JsonObject pro = new JsonObject();
                pro.addProperty("proId", str(item, "item_id"));
                pro.addProperty("title", str(item, "title"));
                pro.addProperty("imgUrl", str(item, "image"));
                pro.addProperty("minPrice", range[0]);
                pro.addProperty("maxPrice", range[1]);
                pro.addProperty("mkt_price", item.get("mkt_price").getAsDouble());
                all.add(pro);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i - from < count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // ---------------------------------------------------------------- customers and statistics

    /** The shop's buyers: who placed orders through it, with their totals. */
    private static Object buyers(ApiServer.Call call) {
        String shopId = customerShop(call);
        Set<String> buyerIds = new LinkedHashSet<>();
        for (JsonObject order : orders(call.state, shopId)) {
            buyerIds.add(str(order, "buyer_id"));
        }
        JsonArray out = new JsonArray();
        for (String buyerId : buyerIds) {
            out.add(customerView(call.state, shopId, buyerId));
        }
        return page0(out, call);
    }

    /** A customer as ShopCustomer reads it: the name the shop knows, else the account's. */
    private static JsonObject customerView(State state, String shopId, String userId) {
        JsonObject known = null;
        for (JsonObject customer : entries(state, "shopCustomers", "shopId", shopId)) {
            if (str(customer, "user_id").equals(userId)) {
                known = customer;
            }
        }
        JsonObject account = state.account(userId);
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        long first = 0;
        for (JsonObject order : orders(state, shopId)) {
            if (str(order, "buyer_id").equals(userId)) {
                total = total.add(order.get("payment").getAsBigDecimal());
                count++;
                first = order.get("time").getAsLong();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("user_id", userId);
        out.addProperty("fenxiao_name", known != null ? str(known, "name")
                : account != null ? str(account, "name") : "用户" + userId);
        out.addProperty("fenxiao_simg", known != null ? str(known, "head") : str(account, "logo"));
        out.addProperty("fenxiao_time", known != null ? State.time(known) : first);
        out.addProperty("totalprice", money(total));
        out.addProperty("count", String.valueOf(count));
        return out;
    }

    /**
     * The orders placed through the shop in one state (a tab); user_id narrows them to one
     * customer, except the shop owner's own id, which the dashboard sends for all of them.
     */
    private static Object customerOrders(ApiServer.Call call) {
        String shopId = customerShop(call);
        String userId = call.param("user_id");
        String status = call.param("status");
        JsonArray out = new JsonArray();
        for (JsonObject order : orders(call.state, shopId)) {
            if (!str(order, "status").equals(status)
                    || !(userId.isEmpty() || userId.equals(shopId) || str(order, "buyer_id").equals(userId))) {
                continue;
            }
            JsonObject item = itemOrNull(call.state, str(order, "item_id"));
            JsonObject bean = new JsonObject();
            bean.addProperty("pic_path", str(item, "image"));
            bean.addProperty("oid", str(order, "tid"));
            bean.addProperty("title", str(item, "title"));
            bean.addProperty("num", order.get("num").getAsInt());
            bean.addProperty("price", str(order, "price"));
            bean.addProperty("payment", str(order, "payment"));
            bean.addProperty("status", status);
            out.add(bean);
        }
        return page0(out, call);
    }

    private static Object visitors(ApiServer.Call call) {
        String shopId = ownShop(call);
        int days = call.intParam("day", 7);
        int visitors = 0;
        int reads = 0;
        JsonArray list = new JsonArray();
        List<JsonObject> visits = entries(call.state, "shopVisits", "shopId", shopId);
        visits.sort(Comparator.comparingLong(State::time));
        for (JsonObject visit : visits) {
            if (daysAgo(visit) >= days) {
                continue;
            }
            visitors += visit.get("shoppagefangke").getAsInt() + visit.get("itempagefangke").getAsInt();
            reads += visit.get("shoppagetread").getAsInt() + visit.get("itempagetread").getAsInt();
            JsonObject out = new JsonObject();
            for (String field : new String[]{"shoppagetread", "shoppagefangke", "itempagetread", "itempagefangke"}) {
                out.add(field, visit.get(field));
            }
            out.addProperty("activepagetread", 0);
            out.addProperty("activepagefangke", 0);
            out.addProperty("create_time", State.time(visit));
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("allvisitor", visitors);
        answer.addProperty("allread", reads);
        answer.add("list", list);
        return answer;
    }

    private static Object orderStats(ApiServer.Call call) {
        String shopId = ownShop(call);
        int days = call.intParam("day", 7);
        JsonArray orderList = new JsonArray();
        Map<Integer, Integer> perDay = new LinkedHashMap<>();
        for (JsonObject order : orders(call.state, shopId)) {
            int daysAgo = daysAgo(order);
            if (daysAgo >= days) {
                continue;
            }
            perDay.merge(daysAgo, 1, Integer::sum);
            JsonObject item = itemOrNull(call.state, str(order, "item_id"));
            JsonObject out = new JsonObject();
            out.addProperty("imgUrl", str(item, "image"));
            out.addProperty("title", str(item, "title"));
            out.addProperty("oid", str(order, "tid"));
            out.addProperty("num", order.get("num").getAsInt());
            out.addProperty("price", order.get("payment").getAsDouble());
            out.addProperty("payTime", order.get("time").getAsLong());
            out.addProperty("status", str(order, "status"));
            orderList.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("allOrderCount", orderList.size());
        answer.add("orderList", orderList);
        JsonArray daily = new JsonArray();
        for (Map.Entry<Integer, Integer> day : oldestDayFirst(perDay)) {
            JsonObject out = new JsonObject();
            out.addProperty("torder", day.getValue());
            out.addProperty("create_time", dayStart(day.getKey()));
            daily.add(out);
        }
        answer.add("tOrderList", daily);
        return answer;
    }

    /** The commissions settled per day (whole yuan in "allget"). */
    private static Object dayIncome(ApiServer.Call call) {
        String shopId = ownShop(call);
        int days = call.intParam("day", 7);
        Map<Integer, BigDecimal> perDay = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject profit : ofUser(call.state, "distProfits", shopId)) {
            int daysAgo = daysAgo(profit);
            if (daysAgo < days) {
                perDay.merge(daysAgo, decimal(str(profit, "commission")), BigDecimal::add);
                total = total.add(decimal(str(profit, "commission")));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, BigDecimal> day : oldestDayFirst(perDay)) {
            JsonObject out = new JsonObject();
            out.addProperty("tget", money(day.getValue()));
            out.addProperty("create_time", dayStart(day.getKey()));
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("allget", total.setScale(0, RoundingMode.DOWN).intValue());
        answer.add("list", list);
        return answer;
    }

    private static <T> List<Map.Entry<Integer, T>> oldestDayFirst(Map<Integer, T> perDay) {
        List<Map.Entry<Integer, T>> days = new ArrayList<>(perDay.entrySet());
        days.sort((a, b) -> b.getKey() - a.getKey());
        return days;
    }

    // ---------------------------------------------------------------- discover

    /** The other distributors' shops with a few of their products on sale, most followed first. */
    private static Object finder(ApiServer.Call call) {
        String me = call.session.userId;
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : call.state.list("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (distributor(call.state, str(account, "userId")) != null && !str(account, "userId").equals(me)) {
                shops.add(account);
            }
        }
        shops.sort(Comparator.comparingInt(a -> -entries(call.state, "shopFavourites", "shopId", str(a, "userId")).size()));
        JsonArray out = new JsonArray();
        for (JsonObject account : shops) {
            String shopId = str(account, "userId");
            JsonObject dist = account.getAsJsonObject("distInfo");
            JsonArray pros = new JsonArray();
            for (JsonObject line : itemsOf(call.state, shopId, ONSALE, "")) {
                if (pros.size() < 3) {
                    JsonObject pro = new JsonObject();
                    pro.addProperty("proId", str(line, "item_id"));
                    pro.addProperty("imgUrl", str(item(call.state, str(line, "item_id")), "image"));
                    pros.add(pro);
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("userId", Integer.parseInt(shopId));
            entity.addProperty("imgUrl", str(dist, "fenxiao_simg"));
            entity.addProperty("shopName", str(dist, "fenxiao_dpname"));
            entity.addProperty("description", str(dist, "fenxiao_descript"));
            entity.addProperty("focusCount", entries(call.state, "shopFavourites", "shopId", shopId).size());
            entity.add("proList", pros);
            out.add(entity);
        }
        return page1(out, call.intParam("page_no", 1), call.intParam("page_size", 10));
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in distributor's shop; a member who has no shop is refused. */
    static String ownShop(ApiServer.Call call) {
        JsonObject user = call.user();
        if (distributor(call.state, str(user, "userId")) == null) {
            throw new ApiServer.Failure(1003, "您还不是分销商");
        }
        return str(user, "userId");
    }

    /** The shop named by shopId (any shop, for a buyer's view), else the caller's own. */
    static String shopOf(ApiServer.Call call) {
        String shopId = call.param("shopId");
        return shopId.isEmpty() || shopId.equals("null") ? ownShop(call) : shopId;
    }

    /** The shop named by fenxiao_tuijuan; only its owner sees its customers. */
    private static String customerShop(ApiServer.Call call) {
        String own = ownShop(call);
        String shopId = call.param("fenxiao_tuijuan");
        if (!shopId.isEmpty() && !shopId.equals(own)) {
            throw new ApiServer.Failure(1003, "无权查看该店铺的客户");
        }
        return own;
    }

    /** The account whose shop that is (an accepted distributor), or null. */
    static JsonObject distributor(State state, String shopId) {
        JsonObject account = state.account(shopId);
        return account != null && account.has("distInfo") && account.get("distInfo").isJsonObject()
                && "finish".equals(str(account.getAsJsonObject("distInfo"), "fenxiao_zt")) ? account : null;
    }

    private static JsonObject favourite(State state, String userId, String shopId) {
        for (JsonObject favourite : entries(state, "shopFavourites", "shopId", shopId)) {
            if (str(favourite, "userId").equals(userId)) {
                return favourite;
            }
        }
        return null;
    }

    private static JsonObject styleOf(State state, String shopId) {
        JsonObject style = state.find("shopStyles", "shopId", shopId);
        if (style == null) {
            style = new JsonObject();
            style.addProperty("shopId", shopId);
            style.addProperty("style", 1);
            style.addProperty("outsideImg", "");
            state.list("shopStyles").add(style);
        }
        return style;
    }

    static JsonObject item(State state, String itemId) {
        JsonObject item = itemOrNull(state, itemId);
        if (item == null) {
            throw new ApiServer.Failure(1003, "商品不存在");
        }
        return item;
    }

    private static JsonObject itemOrNull(State state, String itemId) {
        return state.find("items", "item_id", itemId);
    }

    private static JsonObject shopItem(State state, String shopId, String itemId) {
        JsonObject line = findShopItem(state, shopId, itemId);
        if (line == null) {
            throw new ApiServer.Failure(1003, "商品不在店铺中");
        }
        return line;
    }

    private static JsonObject findShopItem(State state, String shopId, String itemId) {
        for (JsonObject line : ofUser(state, "distShopItems", shopId)) {
            if (str(line, "item_id").equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    /** The product's line in the shop, added on sale when it isn't there yet. */
    private static JsonObject addToShop(State state, String shopId, String itemId) {
        item(state, itemId);
        JsonObject line = findShopItem(state, shopId, itemId);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("user_id", shopId);
            line.addProperty("item_id", itemId);
            line.addProperty("status", ONSALE);
            state.list("distShopItems").add(line);
        }
        return line;
    }

    /**
     * A shop's products in one status (any when empty): pinned ones first (the highest "sort"),
     * the others in orderBy's order ("sold_quantity" or "price", "desc" unless "asc"; by default
     * the best sellers first), as DistArea orders them.
     */
    private static List<JsonObject> itemsOf(State state, String shopId, String status, String orderBy) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : ofUser(state, "distShopItems", shopId)) {
            if ((status.isEmpty() || str(line, "status").equals(status)) && itemOrNull(state, str(line, "item_id")) != null) {
                lines.add(line);
            }
        }
        String[] parts = (orderBy.trim().isEmpty() ? "sold_quantity" : orderBy.trim()).split("\\s+");
        String field = "price".equals(parts[0]) ? "price" : "sold_quantity";
        Comparator<JsonObject> by = Comparator.comparingDouble(line -> {
            JsonObject item = itemOrNull(state, str(line, "item_id"));
            return item.has(field) ? item.get(field).getAsDouble() : 0;
        });
        if (!(parts.length > 1 && "asc".equals(parts[1]))) {
            by = by.reversed();
        }
        Comparator<JsonObject> pinned = Comparator.comparingInt(line -> line.has("sort") ? -line.get("sort").getAsInt() : 0);
        lines.sort(pinned.thenComparing(by));
        return lines;
    }

    private static JsonObject category(State state, String shopId, String categoryId) {
        for (JsonObject category : entries(state, "shopCategories", "shopId", shopId)) {
            if (str(category, "categoryId").equals(categoryId)) {
                return category;
            }
        }
        throw new ApiServer.Failure(1003, "分类不存在");
    }

    private static JsonObject tag(State state, String shopId, String tagId) {
        for (JsonObject tag : tagsOf(state, shopId)) {
            if (str(tag, "tagId").equals(tagId)) {
                return tag;
            }
        }
        throw new ApiServer.Failure(1003, "标签不存在");
    }

    /** A shop product as DistProUpOrDownShelf reads it (DistArea's commission rate and link). */
    private static JsonObject shelf(State state, String shopId, JsonObject item) {
        double[] range = priceRange(item);
        double rate = rate(state);
        JsonObject sx = new JsonObject();
        sx.addProperty("miprice", range[0]);
        sx.addProperty("maprice", range[1]);
        sx.addProperty("minMoney", money(range[0] * rate));
        sx.addProperty("maxMoney", money(range[1] * rate));
        JsonArray sxs = new JsonArray();
        sxs.add(sx);
        JsonObject shelf = new JsonObject();
        shelf.addProperty("item_id", Integer.parseInt(str(item, "item_id")));
        shelf.addProperty("title", str(item, "title"));
        shelf.addProperty("image", str(item, "image"));
        shelf.addProperty("price", item.get("price").getAsDouble());
        shelf.addProperty("mkt_price", item.has("mkt_price") ? item.get("mkt_price").getAsDouble() : 0);
        shelf.add("sx", sxs);
        shelf.addProperty("url", itemUrl(state, item, shopId));
        return shelf;
    }

    /** A shop product as CategoryProEntity reads it. */
    private static JsonObject categoryPro(State state, String shopId, JsonObject item) {
        JsonObject sx = shelf(state, shopId, item).getAsJsonArray("sx").get(0).getAsJsonObject();
        JsonObject pro = new JsonObject();
        pro.addProperty("proId", str(item, "item_id"));
        pro.addProperty("title", str(item, "title"));
        pro.addProperty("imgUrl", str(item, "image"));
        pro.add("minPrice", sx.get("miprice"));
        pro.add("maxPrice", sx.get("maprice"));
        pro.add("minMoney", sx.get("minMoney"));
        pro.add("maxMoney", sx.get("maxMoney"));
        pro.addProperty("url", itemUrl(state, item, shopId));
        return pro;
    }

    private static String itemUrl(State state, JsonObject item, String shopId) {
        return str(state.object("distSettings"), "shopUrl") + shopId + "&item_id=" + str(item, "item_id");
    }

    private static double rate(State state) {
        String rate = str(state.object("distSettings"), "commissionRate");
        return rate.isEmpty() ? 0.1 : Double.parseDouble(rate);
    }

    /** The lowest and highest price of the product's skus (its price when it has none). */
    private static double[] priceRange(JsonObject item) {
        double min = item.get("price").getAsDouble();
        double max = min;
        if (item.has("skus")) {
            for (JsonElement e : item.getAsJsonArray("skus")) {
                double price = e.getAsJsonObject().get("price").getAsDouble();
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        return new double[]{min, max};
    }

    private static List<JsonObject> entries(State state, String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The entries of one of the lists kept by user_id. */
    private static List<JsonObject> ofUser(State state, String list, String userId) {
        return entries(state, list, "user_id", userId);
    }

    private static void removeWhere(JsonArray list, String field, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i).getAsJsonObject(), field).equals(value)) {
                list.remove(i);
            }
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> categories) {
        categories.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        return categories;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> entries) {
        entries.sort(Comparator.comparingLong(e -> -State.time(e)));
        return entries;
    }

    /** Page page_no (counted from 1) of page_size entries. */
    private static JsonArray page1(JsonArray all, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int size = Math.max(pageSize, 1);
        for (int i = (Math.max(pageNo, 1) - 1) * size; i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Page page_no (counted from 0, as the customer lists count) of page_size entries. */
    private static JsonArray page0(JsonArray all, ApiServer.Call call) {
        return page1(all, call.intParam("page_no", 0) + 1, call.intParam("page_size", 10));
    }

    private static final long DAY = 24 * 3600;

    /** Seconds of the start of the day so many days before today (local time). */
    private static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }


    /** How many days before today an entry's day is (0 for today). */
    private static int daysAgo(JsonObject entry) {
        long start = dayStart(0);
        long time = State.time(entry);
        return time >= start ? 0 : (int) ((start - time - 1) / DAY) + 1;
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
