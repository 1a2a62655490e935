/*
 * Part of the stand-in API server (see ApiServer): the app itself — the newest version for the
 * upgrade check.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class AppArea {

    static void register(Map<String, ApiServer.Api> methods) {
        // The app sends its versionCode as "lersionCode"; a newer version is answered with its
        // details, the same or an older one with no data.
        methods.put("hdapi.android.lersion", call -> {
            JsonObject version = call.state.object("version");
            int current = call.intParam("lersionCode", 0);
            return version.get("versionCode").getAsInt() > current ? version : null;
        });
    }
}
