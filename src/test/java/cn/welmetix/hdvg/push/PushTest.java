/*
 * Tests push handling. One test checks that the registration id the app receives at start is sent
 * with the account at login. The other checks that tapping notifications posted through
 * MiPushClient.pushNotification opens a screen chosen by the type field in the JSON payload. tap
 * finds a notification by title among those the NotificationManager holds and sends its content
 * PendingIntent as a user tap would. Types 8 and 7 open the messages frame and the orders screen;
 * type 1 and a payload that is not JSON start nothing.
 */
package cn.welmetix.hdvg.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import cn.welmetix.hdvg.account.AccountTestBase;
import cn.welmetix.hdvg.activity.DealActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.storage.StorageSettings;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push: the registration id the push service gives at start, and tapped notifications. */
public class PushTest extends AccountTestBase {

    @Test
    public void theRegistrationIdFromThePushServiceIsSentAtLogin() {
        // APP registered with the push service at start; its answer reached MiPushReceiver.
        await(() -> !StorageSettings.cachedToken.isEmpty());
        // The token is read only after the asynchronous registration has filled it in.
        String regId = StorageSettings.cachedToken;

        // Logs in through the real login screen so that the login request itself carries the
        // registration id.
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        type(login, R.id.met_auto_account, "test");
        type(login, R.id.met_pwd, "123456");
        click(login, R.id.btn_login);
        // Until the login has been handled the account has no regId, so the comparison falls back
        // to an empty string and the await keeps polling.
        await(() -> regId.equals(account("10001").has("regId") ? account("10001").get("regId").getAsString() : ""));
    }

    /** Taps the notification with that title, as the user does in the shade. */
    private static void tap(String title) throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the first notification whose title matches, then lets the started activity run. It
        // throws if no notification has that title.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                n.contentIntent.send();
                idle();
                return;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushClient.pushNotification(app, "新消息", "{\"type\":8}");
        MiPushClient.pushNotification(app, "订单已发货", "{\"type\":7}");
        MiPushClient.pushNotification(app, "优惠活动", "{\"type\":1}");
        MiPushClient.pushNotification(app, "坏消息", "不是JSON");
        idle();
        // Posting notifications starts no screen; only a tap does.
        assertFalse(shadowOf(app).getNextStartedActivity() != null);

        tap("新消息");
        Intent messages = shadowOf(app).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), messages.getComponent().getClassName());
        // A type 8 notification opens FrameActivity on view 2.
        assertEquals(2, messages.getIntExtra("viewType", 0));

        tap("订单已发货");
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), orders.getComponent().getClassName());
        // Starting the orders screen with the Intent from the type 7 tap selects the tab for
        // orders awaiting receipt.
        DealActivity deal = start(DealActivity.class, orders).get();
        TabLayout tabs = (TabLayout) deal.findViewById(R.id.tab_layout);
        assertEquals("待收货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        tap("优惠活动");
        tap("坏消息");
        // Both taps happen before this single check, so a screen started by either one would make
        // it fail.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
