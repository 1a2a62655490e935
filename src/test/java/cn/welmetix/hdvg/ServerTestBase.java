package cn.welmetix.hdvg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.StringCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.okhttp.Dispatcher;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stand-in API server on 127.0.0.1, to which
 * HttpManager's API address setting points every request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start(0);
        System.setProperty(HttpManager.API_ADDRESS_PROPERTY, server.address());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        // An answer still under way would reach the next test's looper.
        settle();
        // The event bus is static: this test's screens must not hear the next test's events.
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
        // So do nineoldandroids' running animations, whose frame messages the next test's looper drops.
        ValueAnimator.clearAllAnimations();
        // The app's static flags outlive a test in Robolectric's sandbox.
        APP.isLoggedIn = false;
        APP.isDistributor = false;
        System.clearProperty(HttpManager.API_ADDRESS_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive there), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until no request is under way any more and every answer has been handled. */
    public static void settle() {
        Dispatcher dispatcher = HttpManager.getInstance().getOkHttpClient().getDispatcher();
        await(() -> {
            ShadowLooper.idleMainLooper();
            return dispatcher.getRunningCallCount() == 0 && dispatcher.getQueuedCallCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /**
     * Waits for the activity (or for null the application) to start that screen, skipping Intents
     * for others, and returns its Intent; a null class name stands for an Intent with no component.
     */
    protected static Intent awaitStarted(Activity from, String className) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() <= end) {
            await(() -> true);
            Intent intent;
            while ((intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(from).getNextStartedActivity()) != null) {
                if (Objects.equals(className, intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        throw new AssertionError("no " + className + " was started");
    }

    /**
     * Runs uCrop's crop screen for the app's request as a user does: the screen opens and loads the
     * picked image (in an AsyncTask), the user presses its crop button, and it crops and saves in
     * another AsyncTask and finishes. Its result goes back to the screen that asked for the crop.
     */
    protected static void cropAsUser(Activity from, Intent request) {
        // in the legacy graphics mode its Matrix maps no points and a decoded picture is 100x100
        assertEquals("uCrop's screen needs @GraphicsMode(NATIVE)", GraphicsMode.Mode.NATIVE,
                ConfigurationRegistry.get(GraphicsMode.Mode.class));
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        Toolbar toolbar = (Toolbar) crop.findViewById(com.yalantis.ucrop.R.id.toolbar);
        // the crop button shows in the toolbar (in place of the loader) once the image has loaded and been laid out
        View[] button = new View[1];
        await(() -> (button[0] = toolbarButton(toolbar, com.yalantis.ucrop.R.id.menu_crop)) != null);
        assertTrue(button[0].performClick());
        await(crop::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The shown button of that menu item in the toolbar's menu view, or null. */
    private static View toolbarButton(ViewGroup group, int itemId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ActionMenuItemView && ((ActionMenuItemView) child).getItemData().getItemId() == itemId
                    && child.getVisibility() == View.VISIBLE && child.isEnabled()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = toolbarButton((ViewGroup) child, itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A copy of the server's list, taken under the lock that the server holds while a call changes its
     * state, so that a test reading it while the app waits for an answer sees none of the call half done.
     */
    protected JsonArray snapshot(String list) {
        synchronized (server.state()) {
            return server.state().list(list).deepCopy();
        }
    }

    /** Sends one API call through the app's HttpManager and returns the answer's JSON. */
    public static JsonObject call(String method, Map<String, String> params) {
        final String[] body = new String[1];
        HttpManager.request().params(SignUtils.buildSignedParams(params, method)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        body[0] = response;
                    }
                });
        await(() -> body[0] != null);
        return JsonParser.parseString(body[0]).getAsJsonObject();
    }

    /**
     * Signs in as the app does after a login: session cookie, cached user, logged-in flag. Requests
     * already under way are answered first, as their answers would set the cookie of their own session.
     */
    public static void login(String account, String password) {
        settle();
        Map<String, String> params = new HashMap<>();
        params.put("user_name", account);
        params.put("password", password);
        if (!call("hdapi.login.userLogin", params).get("success").getAsBoolean()) {
            throw new AssertionError("login failed");
        }
        JsonObject user = call("hdapi.user.get.info", new HashMap<String, String>()).getAsJsonObject("data");
        PreferencesUtils.savePreference(APP.appContext, "userInfo", user.toString());
        APP.isLoggedIn = true;
    }
}
