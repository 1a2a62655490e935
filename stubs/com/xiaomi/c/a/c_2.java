/*
 * Stand-in for Xiaomi's app statistics SDK (com.xiaomi.c.a.c_2, the name the callers use), which
 * no registry serves. Written from this app's callers: setup, settings and page start/end
 * calls that record and send nothing.
 */
package com.xiaomi.c.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    /** Set-up with the app's id, key and channel. */
    public static void a(Context context, String appId, String appKey, String channel) {
    }

    /** Upload policy and interval. */
    public static void a(int policy, long interval) {
    }

    /** A switch of the SDK. */
    public static void a(boolean enabled) {
    }

    /** Called after the settings. */
    public static void a() {
    }

    /** A page shows. */
    public static void a(Activity activity, String pageName) {
    }

    /** A page is left (MainActivity.onPause passes its context). */
    public static void a(Context context, String pageName) {
    }

    /** A page is left. */
    public static void b() {
    }
}
