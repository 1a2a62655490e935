/*
 * Checks MainActivity's activities tab against the fake server. openActivitiesTab switches to the
 * tab and hands back its ViewPager. Each of its three pages is checked by the texts it shows, and
 * the first page's fragment is then refreshed and its card tapped to start
 * ActivityDetailListActivity.
 */
package cn.welmetix.hdvg.fragment;

import static cn.welmetix.hdvg.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.ActivityDetailListActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.fragment.promotion.ActivityListFm;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

public class ActivitiesTabTest extends ServerTestBase {

    /** The activities tab, chosen in MainActivity's navigation bar. */
    static View openActivitiesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_activities).performClick();
        // Advances the paused main looper by 400 ms, so the work posted by the tab switch runs
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return main.findViewById(R.id.act_viewpager);
    }

    @Test
    public void tabShowsTodaysTomorrowsAndLastChanceActivities() {
        View pager = openActivitiesTab();
        await(() -> texts(pager).contains("坚果节"));
        assertTrue(texts(pager).contains("坚果零食八折起"));
        ((ViewPager) pager).setCurrentItem(1);
        await(() -> texts(pager).contains("夏日茶饮"));
        ((ViewPager) pager).setCurrentItem(2);
        // The third page shows a countdown in hh:mm:ss form whose hours are 04 or 05.
        await(() -> texts(pager).stream().anyMatch(t -> t.matches("0[45]:[0-5]\\d:[0-5]\\d")));

        // Pulling the page down asks the server again.
        int before = server.received("hdapi.activity.list");
        // Gets the first page's fragment from the pager's adapter and calls its refresh handler,
        // as a pull would, then expects exactly one more activity list request.
        ActivityListFm today = (ActivityListFm) ((ViewPager) pager).getAdapter().instantiateItem((ViewPager) pager, 0);
        today.onRefresh();
        await(() -> server.received("hdapi.activity.list") == before + 1);
    }

    @Test
    public void tappingAnActivityOpensItsProducts() {
        View pager = openActivitiesTab();
        await(() -> texts(pager).contains("坚果节"));
        pager.findViewById(R.id.activity_item_card).performClick();
        // The card click starts ActivityDetailListActivity with the activity's id 601 and its name
        // 坚果节 as extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("601", intent.getStringExtra("activityId"));
        assertEquals("坚果节", intent.getStringExtra("activityName"));
    }
}
