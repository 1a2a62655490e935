/*
 * Drives MainActivity's bottom navigation, back handling, intent-driven tab choice, cart badge and
 * upgrade dialog against the test server. start() sets up the activity and drains the main looper,
 * keeping the controller so tests can send new intents or cycle pause and resume. shown() finds
 * the visible tab, and tap() clicks a button and drains the looper so that posted work, such as a
 * pending fragment transaction, has run before any assertion. The server state is changed before
 * start() where a test needs other cart contents or another version answer.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.CartFixtures;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.fragment.FmActivities;
import cn.welmetix.hdvg.fragment.FmCart;
import cn.welmetix.hdvg.fragment.FmHomeNewV2;
import cn.welmetix.hdvg.fragment.FmMineNew;
import cn.welmetix.hdvg.fragment.FmSort;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.gallatia.hdvg.R;

public class MainActivityTest extends ServerTestBase {

    /**
     * Kept for newIntent and for the pause and resume cycle after login.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup, so the first tab is in place before a test looks at it.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Returns the first fragment in the manager's list that is a BaseFragment, added and not
     * hidden, or null if none is; with two visible, the list order would decide.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void tap(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachNavigationButtonShowsItsTabAndBackReturnsHome() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof FmHomeNewV2);

        // The buttons and tabs arrays are parallel, and ending on home checks the way back to the
        // first tab.
        int[] buttons = {R.id.ll_sort, R.id.ll_activities, R.id.ll_cart, R.id.ll_mine, R.id.ll_home};
        Class<?>[] tabs = {FmSort.class, FmActivities.class, FmCart.class, FmMineNew.class, FmHomeNewV2.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shown(main)));
            // Also requires the fragment's view to be on screen, not only unhidden.
            assertTrue(shown(main).getView() != null && shown(main).getView().isShown());
        }

        // Back from a non-home tab must switch to home instead of closing the activity.
        tap(main, R.id.ll_cart);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof FmHomeNewV2);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceOnHomeWithinTwoSecondsExits() {
        MainActivity main = start();
        // The first back press on home must not finish the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Letting 2100 ms pass outlasts the 2 s window, so the next press starts a new window, and
        // only the third press, right after it, exits.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse("the exit mode ends after 2 s", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void viewTypeOfANewIntentSelectsTheTab() {
        MainActivity main = start();
        // Each view type maps to the tab at the same index in the next array (2 to cart, 101 to
        // mine, 400 to activities, 1 to home), and each differs from the tab before it.
        int[] viewTypes = {2, 101, 400, 1};
        Class<?>[] tabs = {FmCart.class, FmMineNew.class, FmActivities.class, FmHomeNewV2.class};
        for (int i = 0; i < viewTypes.length; i++) {
            controller.newIntent(new Intent(main, MainActivity.class).putExtra("viewType", viewTypes[i]));
            ShadowLooper.idleMainLooper();
            assertTrue(tabs[i].isInstance(shown(main)));
        }
    }

    @Test
    public void cartBadgeShowsTheServersCountOnlyForASignedInUser() {
        // Quantities 2 and 1 on two lines; the badge below must show their sum, 3.
        CartFixtures.addLine(server, "301", "3011", 2);
        CartFixtures.addLine(server, "305", "3051", 1);
        MainActivity main = start();
        TextView badge = (TextView) main.findViewById(R.id.tv_count);
        // No count request is sent while nobody is signed in.
        assertEquals(0, server.received("hdapi.trade.cart.getCount"));
        assertEquals(View.GONE, badge.getVisibility());

        login("test", "123456");
        // The login happens after start, so the badge shows up only after the pause and resume
        // cycle.
        controller.pause().resume();
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void upgradeDialogShowsOnlyForANewerServerVersion() {
        start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // The default server version is newer, and its message text has to reach the dialog.
        assertTrue(message.getText().toString().contains("限时抢购"));
    }

    @Test
    public void noUpgradeDialogWhenTheServerVersionIsNotNewer() {
        // Lowers the server's versionCode to 1 so the app's version is not older.
        server.state().object("version").addProperty("versionCode", 1);
        start();
        // Waits for the version request, then idles for 500 ms of wall time, so a late dialog
        // would have had the chance to appear before the null check.
        await(() -> server.received("hdapi.android.lersion") == 1);
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
