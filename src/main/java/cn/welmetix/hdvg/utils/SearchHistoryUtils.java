package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords the user has entered, newest first, kept in shared preferences as a JSON
 * array. Entering a keyword again moves it to the front instead of storing it twice.
 */
public class SearchHistoryUtils {

    public static final String PREFS_NAME = "search_history";
    public static final String KEY_KEYWORDS = "keywords";

    /**
     * Null when nothing has ever been saved; an empty list after clearSearchHistory.
     */
    public static List<String> getSearchHistory(Context context) {
        String json = prefs(context).getString(KEY_KEYWORDS, null);
        if (json == null) {
            return null;
        }
        List<String> keywords = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return keywords == null ? new ArrayList<String>() : keywords;
    }

    /**
     * Saves the keyword as given (not trimmed) at the front. An empty keyword is not saved.
     */
    public static void addSearchKeyword(String keyword, Context context) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        List<String> keywords = getSearchHistory(context);
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }
        keywords.remove(keyword);
        keywords.add(0, keyword);
        save(context, keywords);
    }

    public static void clearSearchHistory(Context context) {
        save(context, new ArrayList<String>());
    }

    private static void save(Context context, List<String> keywords) {
        prefs(context).edit().putString(KEY_KEYWORDS, new Gson().toJson(keywords)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
