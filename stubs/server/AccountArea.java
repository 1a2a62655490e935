/*
 * Part of the stand-in API server (see ApiServer): accounts — login, the member's info, logout.
 */
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class AccountArea {

    static void register(Map<String, ApiServer.Api> methods) {
        // The app URL-encodes user_name and password before they are form-encoded again.
        methods.put("hdapi.login.userLogin", call -> {
            String name = URLDecoder.decode(call.param("user_name"), StandardCharsets.UTF_8);
            String password = URLDecoder.decode(call.param("password"), StandardCharsets.UTF_8);
            JsonObject account = findByLogin(call.state, name);
            if (account == null || !account.get("password").getAsString().equals(password)) {
                throw new ApiServer.Failure(1003, "用户名或密码错误");
            }
            call.session.userId = account.get("userId").getAsString();
            return publicView(account);
        });
        methods.put("hdapi.user.get.info", call -> publicView(call.user()));
        methods.put("hdapi.login.userLogout", call -> {
            call.session.userId = null;
            return null;
        });
    }

    /** The account whose login name, mobile or user name is given, or null. */
    static JsonObject findByLogin(State state, String name) {
        for (String field : new String[]{"loginAccount", "mobile", "username"}) {
            JsonObject account = state.find("accounts", field, name);
            if (account != null && !name.isEmpty()) {
                return account;
            }
        }
        return null;
    }

    /** The account as the app's User reads it: without the password. */
    static JsonObject publicView(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        return user;
    }
}
