package cn.welmetix.hdvg.utils.user;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.PreferencesUtils;

import com.google.gson.Gson;

/**
 * The signed-in member, read from the "userInfo" preference where the user-info callbacks cache
 * it as JSON. Null when no user was cached.
 */
public class UserManager {

    public static User getCurrentUser() {
        String json = PreferencesUtils.getPreference(APP.appContext, "userInfo");
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, User.class);
    }

    public static User getUser() {
        return getCurrentUser();
    }
}
