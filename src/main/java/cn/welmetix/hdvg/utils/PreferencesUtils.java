package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings (account, cached user JSON, shop images...), in one preferences file.
 */
public class PreferencesUtils {

    private static final String NAME = "hdvg";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void savePreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The saved value, or null if there is none. */
    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static String getPreferenceWithDefault(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
