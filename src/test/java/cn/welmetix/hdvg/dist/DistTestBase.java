package cn.welmetix.hdvg.dist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.application.APP;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the distribution tests share: screens started as the app starts them, texts, the distributor's server rows. */
public abstract class DistTestBase extends ServerTestBase {

    /** The flags are static: each test starts logged out and unpaid, whatever the last one did. */
    @Before
    public void loggedOut() {
        APP.isLoggedIn = false;
        APP.isDistributor = false;
        PayTask.setPaid(false);
    }

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Screens are destroyed after each test, so none stays registered on the event bus for the next. */
    @After
    public void destroyScreens() {
        PayTask.setPaid(false);
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts the screen with the Intent, to be destroyed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the screen with the plain Intent its start method and the dashboard's grid build. */
    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the activity (or for null the application) to start that screen; its Intent. */
    protected static Intent started(Activity from, String className) {
        return awaitStarted(from, className);
    }

    /** Waits for the activity to start an Intent with that action (a chooser, the camera); the Intent. */
    protected static Intent startedAction(Activity from, String action) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers the gallery chooser that the screen opened with a picture of width x height. */
    protected static void pickPicture(Activity activity, int width, int height) throws IOException {
        Intent chooser = startedAction(activity, Intent.ACTION_CHOOSER);
        File file = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Runs the crop screen that the activity opened, as a user does, and gives it the answer. */
    protected void crop(Activity activity) {
        cropAsUser(activity, started(activity, UCropActivity.class.getName()));
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast that says exactly that. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the screens' delayed tasks (the 300 and 400 ms loads, the counters' animation) run. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static void idle() {
        await(() -> true);
    }

    /**
     * The rows of the list that the RecyclerView shows (laid out), in order. They are the layout
     * manager's children: the list's own also hold the old views of rows still animating out.
     */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.add(layout.getChildAt(i));
        }
        return rows;
    }

    /** The titles one id shows in the rows of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(id) != null) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    /** The account's distributor record on the server, or null. */
    protected JsonObject distInfo(String userId) {
        JsonObject account = server.state().account(userId);
        return account.has("distInfo") && account.get("distInfo").isJsonObject() ? account.getAsJsonObject("distInfo") : null;
    }

    protected String distField(String userId, String field) {
        JsonObject dist = distInfo(userId);
        return dist == null || !dist.has(field) ? "" : dist.get(field).getAsString();
    }

    /** The server rows of a list whose fields have those values (field, value, field, value...). */
    protected List<JsonObject> serverRows(String list, String... fieldValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : snapshot(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= o.has(fieldValues[i]) && o.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1]);
            }
            if (match) {
                rows.add(o);
            }
        }
        return rows;
    }
}
