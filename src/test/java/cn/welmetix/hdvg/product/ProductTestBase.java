package cn.welmetix.hdvg.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.IntentUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the product tests share: the details screen opened as the app's lists open it, texts, server rows. */
public abstract class ProductTestBase extends ServerTestBase {

    /** The login flag is static: each test starts logged out, whatever the last one did. */
    @Before
    public void loggedOut() {
        APP.isLoggedIn = false;
    }

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Screens are destroyed after each test, so none stays registered on the event bus for the next. */
    @After
    public void destroyScreens() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen with the Intent, to be destroyed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The details screen of the product, started with the Intent that IntentUtils builds for the lists. */
    protected ProDetailsActivity openProduct(String proId) {
        IntentUtils.openProductDetailsById(RuntimeEnvironment.getApplication(), proId);
        return showDetails();
    }

    /** Starts the details screen the app last asked for and waits for the product to show. */
    protected ProDetailsActivity showDetails() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ProDetailsActivity activity = start(ProDetailsActivity.class, intent);
        await(() -> text(activity, tv.gallatia.hdvg.R.id.tv_pro_name).length() > 0 || activity.isFinishing());
        return activity;
    }

    /** Waits for the activity to start that screen (for null: an Intent with no component); its Intent. */
    protected static Intent started(Activity from, String className) {
        return awaitStarted(from, className);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The rows of a server list whose field has that value. */
    protected List<JsonObject> rows(String list, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : snapshot(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                rows.add(o);
            }
        }
        return rows;
    }

    protected static void idle() {
        await(() -> true);
    }
}
