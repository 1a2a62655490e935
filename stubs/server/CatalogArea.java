/*
 * Part of the stand-in API server (see ApiServer): category tree and search.
 * The tree is built from the state's categories (parent_id "0" is the first level); a search
 * filters the state's items by class or keyword and by brand, sorts and pages them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogArea {

    static void register(Map<String, ApiServer.Api> methods) {
        // SortTitlesBean: cat_id, cat_name, lv2 (SortLeaveBean: cat_name, lv3 of SortLeaveThirdBean).
        methods.put("hdapi.cat.get.list", call -> tree(call.state, null));
        methods.put("hdapi.item.search", CatalogArea::search);
    }

    /** The category tree, limited to the given categories and their ancestors when keep is set. */
    static JsonArray tree(State state, Set<String> keep) {
        JsonArray titles = new JsonArray();
        for (JsonObject first : children(state, "0", keep)) {
            JsonObject title = node(first);
            JsonArray lv2 = new JsonArray();
            for (JsonObject second : children(state, id(first), keep)) {
                JsonObject leave = node(second);
                leave.addProperty("level", "2");
                JsonArray lv3 = new JsonArray();
                for (JsonObject third : children(state, id(second), keep)) {
                    lv3.add(node(third));
                }
                leave.add("lv3", lv3);
                lv2.add(leave);
            }
            title.add("lv2", lv2);
            titles.add(title);
        }
        return titles;
    }

    private static List<JsonObject> children(State state, String parentId, Set<String> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("parent_id").getAsString().equals(parentId)
                    && (keep == null || keep.contains(id(category)))) {
                out.add(category);
            }
        }
        return out;
    }

    private static JsonObject node(JsonObject category) {
        JsonObject node = new JsonObject();
        node.addProperty("cat_id", id(category));
        node.addProperty("cat_name", category.get("cat_name").getAsString());
        node.addProperty("cat_logo", category.has("cat_logo") ? category.get("cat_logo").getAsString() : "");
        return node;
    }

    private static String id(JsonObject category) {
        return category.get("cat_id").getAsString();
    }

    /** The category and its ancestors up to the first level. */
    private static List<String> path(State state, String catId) {
        List<String> path = new ArrayList<>();
        JsonObject category = state.find("categories", "cat_id", catId);
        while (category != null) {
            path.add(id(category));
            category = state.find("categories", "cat_id", category.get("parent_id").getAsString());
        }
        return path;
    }

    /**
     * SearchBean: list (item_id, title, image_default_id, price, shop_id), total_found, screen
     * (brand: the brands of the matches before the brand filter) and catList (the tree of the
     * matches' classes, in the envelope of a cat.get.list answer).
     */
    private static Object search(ApiServer.Call call) {
        State state = call.state;
        String catId = call.param("cat_id");
        String keyword = call.param("search_keywords").trim();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : state.list("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!catId.isEmpty() ? path(state, item.get("cat_id").getAsString()).contains(catId)
                    : item.get("title").getAsString().contains(keyword)) {
                matches.add(item);
            }
        }

        JsonArray brands = new JsonArray();
        Set<String> brandIds = new LinkedHashSet<>();
        Set<String> classes = new LinkedHashSet<>();
        for (JsonObject item : matches) {
            brandIds.add(item.get("brand_id").getAsString());
            classes.addAll(path(state, item.get("cat_id").getAsString()));
        }
        for (String brandId : brandIds) {
            JsonObject brand = state.find("brands", "brand_id", brandId);
            if (brand != null) {
                brands.add(brand.deepCopy());
            }
        }

        String brandFilter = call.param("brand_id");
        if (!brandFilter.isEmpty()) {
            List<String> chosen = Arrays.asList(brandFilter.split(","));
            matches.removeIf(item -> !chosen.contains(item.get("brand_id").getAsString()));
        }
        sort(matches, call.param("orderBy"));

        int pageSize = Math.max(1, call.intParam("page_size", 20));
        int pageNo = Math.max(1, call.intParam("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matches.size(), pageNo * pageSize); i++) {
            JsonObject item = matches.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("item_id", item.get("item_id").getAsString());
            row.addProperty("title", item.get("title").getAsString());
            row.addProperty("image_default_id", item.get("image").getAsString());
            row.addProperty("price", item.get("price").getAsDouble());
            row.addProperty("shop_id", item.get("shop_id").getAsInt());
            list.add(row);
        }

        JsonObject screen = new JsonObject();
        screen.addProperty("cat_id", catId);
        screen.add("brand", brands);
        JsonObject catList = new JsonObject();
        catList.addProperty("success", true);
        catList.addProperty("messagecode", 1001);
        catList.addProperty("message", "");
        catList.add("data", tree(state, classes));

        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total_found", String.valueOf(matches.size()));
        data.add("screen", screen);
        data.add("catList", catList);
        return data;
    }

    /** orderBy as the app sends it: "price asc", "price desc", "sold_quantity desc"; else as stored. */
    private static void sort(List<JsonObject> items, String orderBy) {
        String[] parts = orderBy.trim().split("\\s+");
        if (parts.length != 2 || !(parts[0].equals("price") || parts[0].equals("sold_quantity"))) {
            return;
        }
        final String field = parts[0];
        Comparator<JsonObject> order = Comparator.comparingDouble(item -> item.get(field).getAsDouble());
        items.sort(parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
    }
}
