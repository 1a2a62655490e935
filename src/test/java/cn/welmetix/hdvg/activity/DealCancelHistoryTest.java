/*
 * Checks the cancelled-orders history for the logged-in test account, which shows one cancellation
 * group for order 1612010006. Tapping its details button starts an intent carrying cancel id
 * 900001. The details screen is then opened from that captured intent. It waits for the cancel
 * reason text to load before checking the order number, the payment way and the two party labels.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.welmetix.hdvg.OrdersTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DealCancelHistoryTest extends OrdersTestBase {

    @Test
    public void theHistoryListsCancelledOrdersAndOpensTheirDetails() {
        login("test", "123456");
        DealCancelHistoryActivity history = open(DealCancelHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealCancelHistoryActivity.class));
        // The adapter is expandable, so one group means one cancelled order.
        await(() -> history.adapter.getGroupCount() == 1);
        assertNotNull(find(history, "1612010006"));
        assertNotNull(find(history, "取消成功"));

        tap(history.getWindow().getDecorView(), "查看取消详情");
        // The button's intent is captured instead of followed, so it can be checked and then
        // opened by hand.
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("900001", intent.getStringExtra("cancel_id"));
        DealCancelDetailsActivity details = open(DealCancelDetailsActivity.class, intent);
        await(() -> find(details, "我不想买了") != null);

        assertNotNull(find(details, "1612010006"));
        assertNotNull(find(details, "在线付款"));
        assertNotNull(find(details, "客户"));
        assertNotNull(find(details, "系统"));
    }
}
