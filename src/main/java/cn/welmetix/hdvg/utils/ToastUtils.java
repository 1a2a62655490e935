package cn.welmetix.hdvg.utils;

import android.widget.Toast;

import cn.welmetix.hdvg.application.APP;

/**
 * Shows a toast with the application context, so it can be called from any screen or callback.
 */
public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(APP.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showShort(text);
    }

    public static void showLong(String text) {
        Toast.makeText(APP.appContext, text, Toast.LENGTH_LONG).show();
    }

    public static void showShortRes(int textId) {
        showShort(APP.appContext.getString(textId));
    }

    public static void showLongRes(int textId) {
        showLong(APP.appContext.getString(textId));
    }
}
