package cn.welmetix.hdvg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.gallatia.hdvg.R;

/** Order screen tests: opens screens through their Intents, finds shown texts, answers dialogs. */
public abstract class OrdersTestBase extends ServerTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys what the test opened, so no screen stays subscribed to the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** Lets time pass and lays the window out, so lists create their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        CatalogViews.layout(root, 2, 400);
    }

    /** The shown TextView under root whose text is exactly that, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with that text (a row button, a label), once a layout shows it. */
    public static void tap(View root, String text) {
        long end = System.currentTimeMillis() + 10_000;
        TextView view;
        while ((view = find(root, text)) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text);
            }
            layout(root.getRootView());
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The support AlertDialog shown last, once it shows. */
    public static AlertDialog latestAlert() {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In the cancel-reason dialog now showing: checks the reason of that key and submits. */
    public static AlertDialog chooseCancelReason(String key) {
        AlertDialog dialog = latestAlert();
        ((RadioButton) dialog.findViewById(R.id.rg_cancel_reason).findViewWithTag(key)).setChecked(true);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        confirm(dialog);
        return dialog;
    }

    /** The stand-in server's order with that tid, looked up under the server's lock (see snapshot). */
    protected JsonObject trade(String tid) {
        synchronized (server.state()) {
            return server.state().find("trades", "tid", tid);
        }
    }
}
