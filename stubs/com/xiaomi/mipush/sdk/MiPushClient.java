/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * Written from this app's callers. No push service runs: registering answers at once with a
 * "register" command result that carries this install's registration id, and a test pushes a
 * notification with pushNotification (the stand-in's own hook, for the push server's side). Both
 * reach the app's PushMessageReceiver as broadcasts to the app's package (ACTION_RECEIVE_MESSAGE,
 * see PushMessageReceiver.onReceive); a notification's tap is its content PendingIntent.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_MESSAGE = "mipush_message";

    private static final String CHANNEL = "mipush";
    /** This install's registration id: made at the first registration, the same afterwards. */
    private static String regId;
    private static int notifications;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        context.sendBroadcast(message(context, "command",
                new MiPushCommandMessage("register", Collections.singletonList(regId), 0, null)));
    }

    /**
     * The stand-in's hook for the push server: shows a notification with that content (the
     * receiver hears it arrived) whose tap tells the receiver it was clicked.
     */
    public static void pushNotification(Context context, String title, String content) {
        MiPushMessage message = new MiPushMessage(content, null, null, true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = ++notifications;
        PendingIntent tap = PendingIntent.getBroadcast(context, id, message(context, "clicked", message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(CHANNEL, id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
        context.sendBroadcast(message(context, "arrived", message));
    }

    private static Intent message(Context context, String type, Serializable message) {
        return new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_MESSAGE, message);
    }
}
