/*
 * Checks that the splash screen sets up its views, does not consume a back key press, and, after
 * about three seconds of simulated time, starts MainActivity and finishes itself. The
 * choreographer is paused first so that frame callbacks cannot move the clock. The main looper is
 * then stepped in 50 ms slices until a start appears or 5000 ms pass. The measured wait must fall
 * between 2900 and 3200 ms.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.application.APP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.gallatia.hdvg.R;

public class LaunchTest extends ServerTestBase {

    @Test
    public void splashOpensMainAfterThreeSecondsAndSwallowsBack() {
        // A running choreographer moves Robolectric's clock 15 ms for each frame that a view asks for,
        // so the splash image's 300 ms fade-in moved it at once, at whatever moment Glide's load came in.
        ShadowChoreographer.setPaused(true);
        // setup() drives the activity through create, start and resume, so the splash delay is
        // already scheduled when the clock is read below.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The application's static context has to be set once the splash is up.
        assertNotNull(APP.appContext);
        assertNotNull(splash.findViewById(R.id.iv_splash));
        assertNotNull(splash.findViewById(R.id.iv_point));

        // Checked before any time passes, so the back key is tried while the splash is still
        // waiting; onKeyDown must report it as not handled.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The measurement uses Robolectric's simulated uptime, which the 50 ms idle steps below
        // advance.
        long start = SystemClock.uptimeMillis();
        // Stops at the first started activity or after 5000 ms, so the result has 50 ms
        // resolution: a 3000 ms delay is seen after the 60th step.
        while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - start < 5000) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // In every step, the splash may be finishing only if it has also started the next
            // screen.
            assertTrue(shadowOf(splash).peekNextStartedActivity() != null || !splash.isFinishing());
        }
        long waited = SystemClock.uptimeMillis() - start;
        // The 2900 to 3200 ms band allows for the step size and small extra delays around a
        // three-second wait.
        assertTrue("opened main after " + waited + " ms", waited >= 2900 && waited <= 3200);
        // Unlike peek above, get consumes the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
