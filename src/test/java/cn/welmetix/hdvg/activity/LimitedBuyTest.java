/*
 * Tests the flash-sale screen against the test server, where the "widgetsId" extra picks which
 * widget's sessions are loaded. One case reads the first session's texts, then pages the ViewPager
 * to the second session and checks its pre-start texts and countdown. Another opens an id with no
 * sessions and expects the empty text. The last checks that the static starter reads the widget id
 * from the home feed. Collecting texts and opening the home screen are borrowed from HomeFeedTest.
 */
package cn.welmetix.hdvg.activity;

import static cn.welmetix.hdvg.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.fragment.HomeFeedTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

public class LimitedBuyTest extends ServerTestBase {

    /**
     * The extra is put in before setup so onCreate can read it; the screen's data may still be in
     * flight when this returns, which is why each test awaits.
     */
    static LimitedBuyActivity open(String widgetsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedBuyActivity.class);
        intent.putExtra("widgetsId", widgetsId);
        return Robolectric.buildActivity(LimitedBuyActivity.class, intent).setup().get();
    }

    @Test
    public void flashSaleShowsItsSessionsWithCountdownsAndProducts() {
        LimitedBuyActivity activity = open("1002");
        View content = activity.findViewById(R.id.ll_data_container);
        // Waits for a first-session product name, because the list is filled from the server's
        // answer.
        await(() -> texts(content).contains("黄油曲奇饼干"));
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("抢购中", "即将开场", "距结束", "立即抢购", "¥29.90")));
        // The pattern accepts a countdown with 01 or 02 hours, such as 01:59:07, and rejects 00 or
        // 03, so the fixture's session times must keep the remaining time in that band.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("0[12]:[0-5]\\d:[0-5]\\d")));

        // The second session has not begun: its countdown runs to the start, its products await it.
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Paging alone changes the content; the test waits for the second session's product.
        await(() -> texts(content).contains("不粘炒锅"));
        shown = texts(content);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("距开场", "开售提醒")));
        // Here the countdown to the start must show 02 or 03 hours, one hour later than the first
        // session's end band.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("0[23]:[0-5]\\d:[0-5]\\d")));
    }

    @Test
    public void aWidgetWithoutSessionsShowsTheEmptyText() {
        LimitedBuyActivity activity = open("999");
        await(() -> activity.emptyText.getVisibility() == View.VISIBLE);
        // The empty case must also hide the data container, not just show the text.
        assertEquals(View.GONE, activity.dataContainer.getVisibility());
    }

    @Test
    public void flashSaleLinksElsewhereOpenTheWidgetTheHomeFeedNamed() {
        // The starter gets the home feed's activity; the intent is read from the application's
        // shadow rather than from that activity.
        LimitedBuyActivity.start(HomeFeedTest.openHome().getActivity());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LimitedBuyActivity.class.getName(), intent.getComponent().getClassName());
        // The id equals the one the first test opens directly.
        assertEquals("1002", intent.getStringExtra("widgetsId"));
    }
}
