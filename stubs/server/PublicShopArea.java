/*
 * Part of the stand-in API server (see ApiServer): public shop and push — a
 * distributor's shop as any visitor sees it: its front page (name, description, images, heat,
 * goods count, whether the visitor follows it, the category tabs and the tag groups) and the
 * goods of one sort, page by page. It reads the shop's state that ShopArea and DistArea keep
 * ("distShopItems", "shopCategories"/"shopCategoryItems", "shopTags"/"shopTagItems", "shopStyles", "shopVisits",
 * "shopFavourites"); following (hdapi.user.dpcollect.add/del) is ShopArea's.
 *
 * A sort id is "0" (all the shop's goods on sale), a category id (a tab) or a tag id (a group's
 * "more"); the ids come from one counter, so they don't clash. A product as ShopTagItem reads it:
 * item_id, title, price, sold_quantity, image_default_id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PublicShopArea {

    /** How many goods of a tag group the front page shows; the group's "more" lists them all. */
    static final int TAG_GOODS_ON_HOME = 4;

    static void register(Map<String, ApiServer.Api> methods) {
        methods.put("hdapi.topd.shop", PublicShopArea::shop);
        methods.put("hdapi.topd.sortItem", PublicShopArea::sortItem);
    }

    private static Object shop(ApiServer.Call call) {
        String shopId = call.param("shopId");
        JsonObject owner = ShopArea.distributor(call.state, shopId);
        if (owner == null) {
            throw new ApiServer.Failure(1003, "店铺不存在");
        }
        JsonObject dist = owner.getAsJsonObject("distInfo");
        JsonObject style = call.state.find("shopStyles", "shopId", shopId);
        JsonObject info = new JsonObject();
        info.addProperty("fenxiao_dpname", ShopArea.str(dist, "fenxiao_dpname"));
        info.addProperty("fenxiao_descript", ShopArea.str(dist, "fenxiao_descript"));
        info.addProperty("fenxiao_simg", ShopArea.str(dist, "fenxiao_simg"));
        info.addProperty("topImg", ShopArea.str(dist, "topImg"));
        info.addProperty("outsideImg", ShopArea.str(style, "outsideImg"));

        int clicks = 0;
        for (JsonObject visit : rows(call.state, "shopVisits", "shopId", shopId)) {
            clicks += visit.get("shoppagetread").getAsInt();
        }
        String me = call.session.userId;
        boolean follows = false;
        for (JsonObject favourite : rows(call.state, "shopFavourites", "shopId", shopId)) {
            follows |= ShopArea.str(favourite, "userId").equals(me);
        }

        JsonArray bar = new JsonArray();
        for (JsonObject category : bySort(rows(call.state, "shopCategories", "shopId", shopId))) {
            JsonObject tab = new JsonObject();
            tab.addProperty("sort_id", ShopArea.str(category, "categoryId"));
            tab.addProperty("sort_name", ShopArea.str(category, "name"));
            bar.add(tab);
        }
        JsonArray tags = new JsonArray();
        for (JsonObject tag : bySort(rows(call.state, "shopTags", "shopId", shopId))) {
            JsonArray items = new JsonArray();
            for (JsonObject item : goods(call.state, shopId, ShopArea.str(tag, "tagId"))) {
                if (items.size() < TAG_GOODS_ON_HOME) {
                    items.add(item);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("sort_id", ShopArea.str(tag, "tagId"));
            group.addProperty("sort_name", ShopArea.str(tag, "name"));
            group.add("item", items);
            tags.add(group);
        }

        JsonObject home = new JsonObject();
        home.addProperty("shopId", shopId);
        home.add("shopInfo", info);
        home.addProperty("click_total", String.valueOf(clicks));
        home.addProperty("total_goods", String.valueOf(goods(call.state, shopId, "0").size()));
        home.addProperty("star", follows ? 1 : 0);
        home.add("bar", bar);
        home.add("tag", tags);
        return home;
    }

    private static Object sortItem(ApiServer.Call call) {
        String shopId = call.param("shopId");
        if (ShopArea.distributor(call.state, shopId) == null) {
            throw new ApiServer.Failure(1003, "店铺不存在");
        }
        List<JsonObject> all = goods(call.state, shopId, call.param("sort_id"));
        int size = Math.max(call.intParam("page_size", 10), 1);
        int from = (Math.max(call.intParam("page_no", 1), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < all.size() && list.size() < size; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total_found", String.valueOf(all.size()));
        answer.addProperty("total_page", (all.size() + size - 1) / size);
        return answer;
    }

    /**
     * The shop's goods on sale in a sort ("0": all of them), as ShopTagItem: pinned ones first
     * (the highest "sort"), then the best sellers, as the shop's own lists order them.
     */
    private static List<JsonObject> goods(State state, String shopId, String sortId) {
        List<String> ids = null;
        if (!sortId.equals("0")) {
            String linkList;
            String idField;
            if (find(state, "shopCategories", "categoryId", sortId, shopId) != null) {
                linkList = "shopCategoryItems";
                idField = "categoryId";
            } else if (find(state, "shopTags", "tagId", sortId, shopId) != null) {
                linkList = "shopTagItems";
                idField = "tagId";
            } else {
                throw new ApiServer.Failure(1003, "分类不存在");
            }
            ids = new ArrayList<>();
            for (JsonObject link : rows(state, linkList, idField, sortId)) {
                ids.add(ShopArea.str(link, "item_id"));
            }
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : rows(state, "distShopItems", "user_id", shopId)) {
            if (ShopArea.str(entry, "status").equals(ShopArea.ONSALE)
                    && (ids == null || ids.contains(ShopArea.str(entry, "item_id")))) {
                entries.add(entry);
            }
        }
        Comparator<JsonObject> pinned = Comparator.comparingInt(e -> e.has("sort") ? -e.get("sort").getAsInt() : 0);
        entries.sort(pinned.thenComparingInt(
                e -> -ShopArea.item(state, ShopArea.str(e, "item_id")).get("sold_quantity").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject entry : entries) {
            JsonObject item = ShopArea.item(state, ShopArea.str(entry, "item_id"));
            JsonObject view = new JsonObject();
            view.addProperty("item_id", ShopArea.str(item, "item_id"));
            view.addProperty("title", ShopArea.str(item, "title"));
            view.addProperty("price", item.get("price").getAsDouble());
            view.addProperty("sold_quantity", item.get("sold_quantity").getAsInt());
            view.addProperty("image_default_id", ShopArea.str(item, "image"));
            out.add(view);
        }
        return out;
    }

    private static JsonObject find(State state, String list, String idField, String id, String shopId) {
        for (JsonObject row : rows(state, list, idField, id)) {
            if (ShopArea.str(row, "shopId").equals(shopId)) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> rows(State state, String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (ShopArea.str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> bySort(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(r -> r.get("sort").getAsInt()));
        return rows;
    }
}
