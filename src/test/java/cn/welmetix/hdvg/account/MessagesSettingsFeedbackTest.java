/*
 * Covers three flows: the message list hosted by FrameActivity, the settings screen reached from
 * the mine tab, and the feedback form reached from settings. Each test acts through real view
 * clicks. It then confirms the effect on the fake server's stored state or request counters, or on
 * the toasts and started intents that Robolectric records. The settings test keeps one
 * MainActivity across all its steps and pauses and resumes it after logout, so the mine tab shows
 * the logged-out state before it is checked.
 */
package cn.welmetix.hdvg.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.FeedBackActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.SettingActivity;
import cn.welmetix.hdvg.application.APP;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MessagesSettingsFeedbackTest extends AccountTestBase {

    @Test
    public void messagesAreListedAndATapMarksOneRead() {
        login("test", "123456");
        // viewType 2 makes FrameActivity show the message list.
        FrameActivity frame = start(FrameActivity.class, new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putExtra("viewType", 2)).get();
        RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter() != null);
        // The fake server holds two messages for the logged-in account.
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out, so the list is
        // sized by hand before its first row is tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        // Tapping the first row must set message m1's stored status to 2; the test waits because
        // that change only comes with the server request.
        await(() -> server.state().find("messages", "id", "m1").get("status").getAsInt() == 2);
    }

    @Test
    public void settingsDialClearLogOutAndTheMineTabIsLoggedOut() {
        login("test", "123456");
        // Built through a controller instead of start() so that the same instance can be paused
        // and resumed after logout.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.ll_mine).performClick();
        // The null check covers the mine tab's views not existing yet on the first evaluations.
        await(() -> main.findViewById(R.id.tv_user_name) != null && text(main, R.id.tv_user_name).equals("小张"));
        click(main, R.id.iv_setting);
        SettingActivity settings = follow(main, SettingActivity.class);

        // Robolectric's package manager knows no dialer, so a ResolveInfo is registered for this
        // exact dial intent; the call row then finds an app and starts the ACTION_DIAL intent.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-800-0000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        click(settings, R.id.rl_call);
        assertEquals(Intent.ACTION_DIAL, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.ll_clear_cache);
        assertEquals("清空缓存成功", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.ll_upgrade);
        // The count must reach at least two, so the upgrade tap adds a version request on top of
        // an earlier one.
        await(() -> server.received("hdapi.android.lersion") >= 2);

        click(settings, R.id.tv_logout);
        await(settings::isFinishing);
        // Pausing and resuming MainActivity lets the mine tab refresh for the logged-out state
        // before the login prompt's visibility is read.
        mainController.pause().resume();
        await(() -> !APP.isLoggedIn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void feedbackIsSentAndEmptyTextIsRefused() {
        // No login is done here; the feedback form is reached from settings alone.
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).get();
        click(settings, R.id.ll_suggestion_feedback);
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        type(feedback, R.id.met_name, "张三");
        type(feedback, R.id.met_mail, "zhang@example.com");
        type(feedback, R.id.met_mobile, "13800000001");
        // Submit is an options menu item, so it is clicked through the shadow; with the content
        // still empty the form flags that field and the server's feedback counter stays at zero.
        shadowOf(feedback).clickMenuItem(R.id.action_submit);
        assertEquals("请输入内容", ((MaterialEditText) feedback.findViewById(R.id.met_content)).getError().toString());
        assertEquals(0, server.received("hdapi.feedback.add"));

        type(feedback, R.id.met_content, "希望增加夜间模式，谢谢！");
        shadowOf(feedback).clickMenuItem(R.id.action_submit);
        // Each stored feedback is one entry in the server's feedback list, so a size of one means
        // exactly one submission went through.
        await(() -> server.state().list("feedback").size() == 1);
        JsonObject sent = server.state().list("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式，谢谢！", sent.get("question").getAsString());
        await(feedback::isFinishing);
    }
}
