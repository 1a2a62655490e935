/*
 * Stand-in for the Xiaomi push SDK's logger setting (com.xiaomi.mipush.sdk.b, a name the
 * callers use), which no registry serves. Written from this app's callers: keeps the logger;
 * the stand-in SDK has nothing to log.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b {

    static com.xiaomi.a.a.c.a logger;

    public static void a(Context context, com.xiaomi.a.a.c.a newLogger) {
        logger = newLogger;
    }
}
