/*
 * Tests ActivityDetailListActivity, the product list of one promotion, opened either with its full
 * details or with only its id. The list is read through the activity's adapter and its
 * RecyclerView. The Main looper is advanced by a fixed time after startup and after each sort tap,
 * so delayed work runs before the checks. The tests cover the first page, the end-of-list footer
 * when no second page exists, reloading in sales order in both opening paths, and the toast and
 * finish for an unknown id.
 */
package cn.welmetix.hdvg.activity;

import static cn.welmetix.hdvg.fragment.HomeFeedTest.scrollToEnd;
import static cn.welmetix.hdvg.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.IntentUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

public class ActivityDetailTest extends ServerTestBase {

    /** The activity's screen as a link with only its id opens it: no image, name or times. */
    private static ActivityDetailListActivity openById(String activityId) {
        IntentUtils.openActivityDetail(RuntimeEnvironment.getApplication(), activityId);
        // IntentUtils starts the screen from the application, so the intent is taken from the
        // application's shadow and then built into a real activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityDetailListActivity.class, intent).setup().get();
    }

    @Test
    public void activityListsAllItsProductsOnTheFirstPageAndSorts() {
        // The window runs from two hours ago (now - 7200 s) to three days ahead (now + 259200 s),
        // both in seconds.
        long now = DateUtils.currentSeconds();
        Intent intent = ActivityDetailListActivity.newIntent(RuntimeEnvironment.getApplication(), "601", "坚果节",
                server.address() + "/img/activity-601.png", now - 7200, now + 259200);
        ActivityDetailListActivity activity = Robolectric.buildActivity(ActivityDetailListActivity.class, intent).setup().get();
        // Runs main-thread work queued with delays of up to 400 ms before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(() -> activity.adapter.getItemCount() == 8);
        // In the default order product 308 comes first.
        assertEquals("308", activity.adapter.getProductId(0));
        assertEquals("坚果节", activity.getSupportActionBar().getTitle().toString());

        // The end of the list asks for page 2, which the server doesn't have; then the footer says so.
        scrollToEnd(activity.recyclerView);
        scrollToEnd(activity.recyclerView);
        await(() -> texts(activity.recyclerView).contains("没有更多了..."));
        // The empty second page leaves the eight loaded items unchanged.
        assertEquals(8, activity.adapter.getItemCount());

        // Sorting by sales loads the first page again in that order.
        activity.findViewById(R.id.ll_sort_sale_count).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // In sales order product 305 comes first, and the count is still eight.
        await(() -> activity.adapter.getItemCount() == 8 && "305".equals(activity.adapter.getProductId(0)));
        // The rows show the new order once the list is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(activity.recyclerView).contains("纯棉圆领T恤"));
    }

    @Test
    public void anActivityOpenedWithoutItsImageSortsItsListAgain() {
        // With only the id, the screen gets its details itself; sorting must still reload the list
        // in this path.
        ActivityDetailListActivity activity = openById("601");
        await(() -> activity.adapter.getItemCount() == 8);
        activity.findViewById(R.id.ll_sort_sale_count).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(() -> "305".equals(activity.adapter.getProductId(0)));
        assertEquals(8, activity.adapter.getItemCount());
    }

    @Test
    public void anActivityThatIsGoneSaysSoAndCloses() {
        ActivityDetailListActivity activity = openById("999");
        // The server has no activity 999, so the screen shows the not-found toast and finishes.
        await(activity::isFinishing);
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
    }
}
