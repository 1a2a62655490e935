/*
 * Reaches the review screen the way a user would: the order list's to-review tab, the order's
 * review button, then the button on the order details. It then submits a review. A full review
 * must be stored on the fake server against the bought item and must mark the order as rated. The
 * order list must then reload and still respond. A review without text is refused before any
 * request.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.welmetix.hdvg.OrdersTestBase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

public class EvaluateTest extends OrdersTestBase {

    /**
     * Kept from openReview so the test can come back to the order list after the review is sent.
     */
    private DealActivity deal;

    /** The review screen as reached: to-review tab, the order's "评价", then the details' button. */
    private EvaluateActivity openReview() {
        login("test", "123456");
        deal = open(DealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealActivity.class).putExtra("default_tab", 4));
        await(() -> find(deal, "1612010004") != null);
        tap(deal.getWindow().getDecorView(), "评价");
        OrderDetailsActivity details = open(OrderDetailsActivity.class, shadowOf(deal).getNextStartedActivity());
        await(() -> details.adapter != null);
        tap(details.getWindow().getDecorView(), "评价晒单");
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        // The order details start the review screen for a result with request code 35.
        assertEquals(35, started.requestCode);
        EvaluateActivity activity = open(EvaluateActivity.class, started.intent);
        layout(activity);
        return activity;
    }

    @Test
    public void aReviewOfTheBoughtItemGoesToTheItemsReviews() {
        EvaluateActivity activity = openReview();
        ((EditText) activity.findViewById(R.id.et_content)).setText("茶很清爽");
        // The middle rating is stored as the result neutral.
        activity.findViewById(R.id.rb_center).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // The toast comes with the answer, after the server has stored the review.
        await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        // Storing the review sets the order's buyer_rate to 1, and the rate is tied to item 304
        // and user 10001.
        assertEquals("1", trade("1612010004").get("buyer_rate").getAsString());
        JsonObject rate = server.state().find("rates", "tid", "1612010004");
        assertEquals("304", rate.get("item_id").getAsString());
        assertEquals("10001", rate.get("user_id").getAsString());
        assertEquals("neutral", rate.get("result").getAsString());
        assertEquals("茶很清爽", rate.get("content").getAsString());

        // The order lists reload, and their buttons still answer.
        await(() -> server.received("hdapi.trade.get.list") == 4 && find(deal, "评价") == null);
        tap(deal.getWindow().getDecorView(), "确认收货");
        assertNotNull(find(latestAlert().getWindow().getDecorView(), "请确认已经收到货物！"));
    }

    @Test
    public void aReviewWithoutACommentIsNotSent() {
        EvaluateActivity activity = openReview();
        shadowOf(activity).clickMenuItem(R.id.action_submit);

        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // The missing comment is refused with a toast, and no rate request reaches the server.
        assertEquals(0, server.received("hdapi.rate.add"));
    }
}
