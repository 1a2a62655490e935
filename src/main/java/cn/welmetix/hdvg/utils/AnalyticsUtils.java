package cn.welmetix.hdvg.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {

    /**
     * 友盟统计
     */
    public static void enableReporting() {
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 友盟页面统计
     * @param pageName 页面名称
     */
    public static void trackPage(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 友盟事件统计
     * @param context Context
     * @param resId 事件编号
     */
    public static void trackEvent(Context context, int resId) {
        // The event id sent is the numeric resource id itself, not the string it refers to.
        MobclickAgent.onEvent(context, String.valueOf(resId));
    }
}
