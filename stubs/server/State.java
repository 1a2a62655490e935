/*
 * Part of the stand-in API server (see ApiServer): its state. It starts from seed.json beside it
 * (categories, products, shops, activities, accounts, the newest app version...) and keeps what
 * the app sends in the same JSON tree; "{base}" in the seed stands for the server's address.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class State {

    /** Who a cookie belongs to; userId is null until a login. */
    public static class Session {
        public String userId;
    }

    public final Map<String, Session> sessions = new HashMap<>();
    /** Images the app uploaded, served under /img/<name> in place of the drawn ones. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The server's address, e.g. http://127.0.0.1:8080, for URLs in answers. */
    public String baseUrl;
    /** The whole data tree: the seed's top-level lists and objects, changed by the calls. */
    public final JsonObject data;
    private int lastId = 1000;

    private State(JsonObject data) {
        this.data = data;
    }

    /** An entry's time in seconds: its "time", else its seed's "days_ago" counted back from now. */
    static long time(JsonObject entry) {
        if (entry.has("time")) {
            return entry.get("time").getAsLong();
        }
        return System.currentTimeMillis() / 1000 - (entry.has("days_ago") ? entry.get("days_ago").getAsLong() : 0) * 24 * 3600;
    }

    /** The areas whose own seed, seed-<area>.json, is added to seed.json's lists when it exists. */
    private static final String[] AREAS = {"home", "catalog", "product", "cart", "order", "account",
            "favourite", "dist", "shop", "publicshop"};

    static State load(ApiServer server) throws IOException {
        State state = new State(read("seed.json", server));
        state.baseUrl = server.address();
        for (String area : AREAS) {
            JsonObject extra = read("seed-" + area + ".json", server);
            if (extra == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                if (e.getValue().isJsonArray() && state.data.has(e.getKey())) {
                    state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    state.data.add(e.getKey(), e.getValue());
                }
            }
        }
        return state;
    }

    private static JsonObject read(String name, ApiServer server) throws IOException {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", server.address())).getAsJsonObject();
        }
    }

    /** The top-level list of that name, created empty the first time. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The top-level object of that name, created empty the first time. */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first element of a list whose field has that value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject account(String userId) {
        return find("accounts", "userId", userId);
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }
}
