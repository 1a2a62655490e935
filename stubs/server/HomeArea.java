/*
 * Part of the stand-in API server (see ApiServer): home feed, promotion activities, flash sale.
 * The home modules, flash-sale sessions and promotion activities come from seed-home.json; their
 * times are offsets in seconds from now, turned into times when asked. Products are the catalogue's
 * items.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class HomeArea {

    /** Products per page of a home product tab (hdapi.widgets.app_bh6). */
    static final int WIDGET_PAGE = 4;
    /** Products per page of a flash-sale session (hdapi.widgets.app_bh2). */
    static final int FLASH_SALE_PAGE = 10;
    /** Products per page of a promotion activity (hdapi.activity.item.list). */
    static final int ACTIVITY_PAGE = 10;
    static final long DAY = 86400;

    static void register(Map<String, ApiServer.Api> methods) {
        methods.put("hdapi.index", call -> {
            JsonArray modules = new JsonArray();
            for (JsonElement e : call.state.list("homeModules")) {
                modules.add(module(call.state, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("modules", modules);
            return data;
        });
        // A further page of the hot or recommend tab; past the last page there is no data.
        methods.put("hdapi.widgets.app_bh6", call -> {
            JsonObject module = call.state.find("homeModules", "widgetId", call.param("widgetsId"));
            if (module == null || !module.has("source")) {
                throw new ApiServer.Failure(1003, "模块不存在");
            }
            List<JsonObject> products = widgetProducts(call.state, module.get("source").getAsString());
            int page = call.intParam("curPage", 1);
            if (page < 1 || (page - 1) * WIDGET_PAGE >= products.size()) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.add("content", homeProducts(page(products, page, WIDGET_PAGE)));
            return data;
        });
        // The flash sale's sessions (tabs) and one page of a session's products: the session named
        // by activityId, else the first. A widget without sessions has no data.
        methods.put("hdapi.widgets.app_bh2", call -> {
            List<JsonObject> sessions = flashSales(call.state, call.param("widgetsId"));
            if (sessions.isEmpty()) {
                return null;
            }
            JsonObject session = sessions.get(0);
            for (JsonObject s : sessions) {
                if (s.get("activityId").getAsString().equals(call.param("activityId"))) {
                    session = s;
                }
            }
            long now = now();
            JsonArray tabs = new JsonArray();
            for (JsonObject s : sessions) {
                JsonObject tab = new JsonObject();
                tab.addProperty("activityId", s.get("activityId").getAsString());
                tab.addProperty("activityName", s.get("activityName").getAsString());
                tab.addProperty("startTime", now + s.get("startOffset").getAsLong());
                tab.addProperty("endTime", now + s.get("endOffset").getAsLong());
                tabs.add(tab);
            }
            JsonArray contents = new JsonArray();
            for (JsonObject line : page(objects(session.getAsJsonArray("items")), call.intParam("curPage", 1), FLASH_SALE_PAGE)) {
                JsonObject item = item(call.state, line);
                JsonObject content = new JsonObject();
                content.addProperty("proId", item.get("item_id").getAsString());
                content.addProperty("title", item.get("title").getAsString());
                content.addProperty("image", item.get("image").getAsString());
                content.addProperty("price", item.get("price").getAsDouble());
                content.addProperty("activityPrice", line.get("activityPrice").getAsDouble());
                contents.add(content);
            }
            JsonObject data = new JsonObject();
            data.add("tabList", tabs);
            data.add("contentList", contents);
            data.addProperty("startTime", now + session.get("startOffset").getAsLong());
            return data;
        });
        // Tab 0: running activities that began within the last day; 1: activities yet to begin;
        // 2: running activities that end within a day.
        methods.put("hdapi.activity.list", call -> {
            int tab = call.intParam("tabId", 0);
            long now = now();
            JsonArray content = new JsonArray();
            for (JsonElement e : call.state.list("promoActivities")) {
                JsonObject a = e.getAsJsonObject();
                long start = now + a.get("startOffset").getAsLong();
                long end = now + a.get("endOffset").getAsLong();
                boolean running = start <= now && now < end;
                if ((tab == 0 && running && start >= now - DAY) || (tab == 1 && start > now)
                        || (tab == 2 && running && end - now <= DAY)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("activityId", a.get("activityId").getAsString());
                    item.addProperty("activityName", a.get("activityName").getAsString());
                    item.addProperty("activityDesc", a.get("activityDesc").getAsString());
                    item.addProperty("image", a.get("image").getAsString());
                    item.addProperty("startTime", start);
                    item.addProperty("endTime", end);
                    content.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return data;
        });
        methods.put("hdapi.activity.info", call -> {
            JsonObject activity = activity(call);
            JsonObject data = new JsonObject();
            data.addProperty("activityName", activity.get("activityName").getAsString());
            data.addProperty("image", activity.get("image").getAsString());
            data.add("content", activityItems(call.state, activity, "", 1));
            return data;
        });
        // One page of an activity's products in the order "sort" names; past the last page there
        // is no data.
        methods.put("hdapi.activity.item.list", call -> {
            JsonObject activity = activity(call);
            int page = call.intParam("curPage", 1);
            JsonArray content = activityItems(call.state, activity, call.param("sort"), page);
            if (content.size() == 0) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return data;
        });
    }

    /**
     * The app's newest version as the file that the version's url names: a package archive holding
     * the version's name and code.
     */
    static byte[] apk(State state) {
        JsonObject version = state.object("version");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The archive holds a single version.txt entry and no Android manifest or compiled code,
        // so Android's package installer cannot install it the way it installs a real APK.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.get("versionName").getAsString() + " (" + version.get("versionCode").getAsInt() + ")")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A home module as the app reads it: the seed's module with its products and times filled in. */
    private static JsonObject module(State state, JsonObject template) {
        JsonObject module = template.deepCopy();
        module.remove("source");
        String source = template.has("source") ? template.get("source").getAsString() : "";
        if (source.equals("flashSale")) {
            List<JsonObject> sessions = flashSales(state, template.get("widgetId").getAsString());
            JsonArray content = new JsonArray();
            long time = -1;
            if (!sessions.isEmpty()) {
                JsonObject session = sessions.get(0);
                time = now() + session.get("endOffset").getAsLong();
                for (JsonObject line : objects(session.getAsJsonArray("items"))) {
                    JsonObject item = item(state, line);
                    JsonObject c = homeProduct(item);
                    c.addProperty("activityPrice", line.get("activityPrice").getAsDouble());
                    c.addProperty("activityId", session.get("activityId").getAsInt());
                    content.add(c);
                }
            }
            module.addProperty("time", time);
            module.add("content", content);
        } else if (!source.isEmpty()) {
            List<JsonObject> products = widgetProducts(state, source);
            module.addProperty("curPage", 1);
            module.addProperty("totalPage", (products.size() + WIDGET_PAGE - 1) / WIDGET_PAGE);
            module.add("content", homeProducts(page(products, 1, WIDGET_PAGE)));
        }
        return module;
    }

    /** The products of a home product tab: "hot" by sales, "recommend" newest first. */
    private static List<JsonObject> widgetProducts(State state, String source) {
        List<JsonObject> items = objects(state.list("items"));
        if (source.equals("hot")) {
            items.sort(Comparator.comparingInt((JsonObject i) -> i.get("sold_quantity").getAsInt()).reversed());
        } else {
            items.sort(Comparator.comparing((JsonObject i) -> i.get("item_id").getAsString()).reversed());
        }
        return items;
    }

    private static JsonArray homeProducts(List<JsonObject> items) {
        JsonArray content = new JsonArray();
        for (JsonObject item : items) {
            content.add(homeProduct(item));
        }
        return content;
    }

    private static JsonObject homeProduct(JsonObject item) {
        JsonObject c = new JsonObject();
        c.addProperty("type", 1);
        c.addProperty("url", "");
        c.addProperty("title", item.get("title").getAsString());
        c.addProperty("image", item.get("image").getAsString());
        c.addProperty("proId", item.get("item_id").getAsString());
        c.addProperty("proName", item.get("title").getAsString());
        c.addProperty("price", item.get("price").getAsDouble());
        c.addProperty("activityId", -1);
        c.addProperty("catId", Integer.parseInt(item.get("cat_id").getAsString()));
        c.addProperty("hotCount", item.get("sold_quantity").getAsInt());
        return c;
    }

    private static List<JsonObject> flashSales(State state, String widgetsId) {
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject s : objects(state.list("flashSales"))) {
            if (s.get("widgetsId").getAsString().equals(widgetsId)) {
                sessions.add(s);
            }
        }
        return sessions;
    }

    private static JsonObject activity(ApiServer.Call call) {
        JsonObject activity = call.state.find("promoActivities", "activityId", call.param("activityId"));
        if (activity == null) {
            throw new ApiServer.Failure(1003, "活动不存在");
        }
        return activity;
    }

    /** One page of an activity's products, sorted as "item_id desc", "sales_count asc" and so on. */
    private static JsonArray activityItems(State state, JsonObject activity, String sort, int page) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject line : objects(activity.getAsJsonArray("items"))) {
            JsonObject item = item(state, line);
            JsonObject a = new JsonObject();
            a.addProperty("proId", item.get("item_id").getAsString());
            a.addProperty("title", item.get("title").getAsString());
            a.addProperty("image", item.get("image").getAsString());
            a.addProperty("price", item.get("price").getAsDouble());
            a.addProperty("activityPrice", line.get("activityPrice").getAsDouble());
            a.addProperty("salesCount", item.get("sold_quantity").getAsInt());
            items.add(a);
        }
        String[] order = (sort.isEmpty() ? "item_id desc" : sort).split(" ");
        Comparator<JsonObject> comparator;
        if (order[0].equals("sales_count")) {
            comparator = Comparator.comparingInt(a -> a.get("salesCount").getAsInt());
        } else if (order[0].equals("activity_price")) {
            comparator = Comparator.comparingDouble(a -> a.get("activityPrice").getAsDouble());
        } else {
            comparator = Comparator.comparing(a -> a.get("proId").getAsString());
        }
        items.sort(order.length > 1 && order[1].equals("desc") ? comparator.reversed() : comparator);
        JsonArray content = new JsonArray();
        for (JsonObject a : page(items, page, ACTIVITY_PAGE)) {
            content.add(a);
        }
        return content;
    }

    /** The catalogue item that a session's or activity's line names. */
    private static JsonObject item(State state, JsonObject line) {
        return state.find("items", "item_id", line.get("proId").getAsString());
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(from + size, list.size()));
    }
}
