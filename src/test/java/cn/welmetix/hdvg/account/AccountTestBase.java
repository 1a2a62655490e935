package cn.welmetix.hdvg.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.application.APP;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tv.gallatia.hdvg.R;


/** What the account tests share: the main screen on the mine tab, codes the server sent, texts on screen. */
public abstract class AccountTestBase extends ServerTestBase {

    /** Each test starts logged out (the flag is a static field that outlives a test). */
    @Before
    public void loggedOut() {
        APP.isLoggedIn = false;
    }

    /** MainActivity as the launcher shows it, switched to the mine tab by its navigation button. */
    protected MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        return main;
    }

    /** Waits for the activity to start that screen (earlier Intents for others are skipped); its Intent. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        return awaitStarted(from, type.getName());
    }

    /** Starts the screen that the given activity started, the way the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The verification code that the server "sent" to the mobile or e-mail. */
    protected String codeSentTo(String account) {
        JsonObject code = server.state().object("vcodes").getAsJsonObject(account);
        return code == null ? null : code.get("code").getAsString();
    }

    protected JsonObject account(String userId) {
        return server.state().account(userId);
    }

    /** Whether any TextView under the view shows exactly that text (e.g. a Snackbar's message). */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void idle() {
        await(() -> true);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
