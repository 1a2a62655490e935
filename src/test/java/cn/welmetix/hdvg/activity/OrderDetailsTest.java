/*
 * Tests the order details and parcel tracking screens with orders seeded by OrdersTestBase. Two
 * helpers open details the way the order list does, one with the list's status extra and one
 * without. Both wait until the activity's adapter exists and then lay it out before text lookups.
 * The tests check which buttons each order status shows, and they drive paying, cancelling,
 * confirming receipt and tracking. The trades and cancellations the server stores are then read
 * back.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.welmetix.hdvg.OrdersTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

public class OrderDetailsTest extends OrdersTestBase {

    /** The details as a tap on an order's item in the list of that status opens them. */
    private OrderDetailsActivity openFromList(String tid, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        // Position 0 and the list's status go along with the order number, as the list item passes
        // them.
        intent.putExtra("order_num", tid);
        intent.putExtra("position", 0);
        intent.putExtra("status", status);
        return shown(open(OrderDetailsActivity.class, intent));
    }

    /** The details as the order list's "view logistics" button opens them (no list status). */
    private OrderDetailsActivity openFromLogisticsButton(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_num", tid);
        intent.putExtra("position", 0);
        // Differs from openFromList only in the missing status extra.
        return shown(open(OrderDetailsActivity.class, intent));
    }

    private OrderDetailsActivity shown(OrderDetailsActivity activity) {
        // The adapter being set is the sign that the order's data has arrived.
        await(() -> activity.adapter != null);
        layout(activity);
        return activity;
    }

    @Test
    public void detailsShowTheOrderAndPayOpensThePayScreen() {
        login("test", "123456");
        OrderDetailsActivity activity = openFromList("1612010001", "WAIT_BUYER_PAY");

        assertNotNull(find(activity, "待付款"));
        assertNotNull(find(activity, "张三"));
        assertNotNull(find(activity, "广东省深圳市南山区科技园一路1号"));
        assertNotNull(find(activity, "每日坚果混合装"));
        assertNotNull(find(activity, "¥79.80"));
        // An unpaid order offers cancelling but not confirming receipt.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_confirm_receive).getVisibility());

        activity.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1612010001", pay.getStringExtra("order_num"));
        // The price extra is a double equal to the shown ¥79.80.
        assertEquals(79.8, pay.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void cancellingAPaidOrderLeavesTheRefundToTheShop() {
        login("test", "123456");
        OrderDetailsActivity activity = openFromList("1612010002", "WAIT_SELLER_SEND_GOODS");

        // Tapped by its text from the window's decor view rather than by an id.
        tap(activity.getWindow().getDecorView(), "取消订单");
        // The reason key out_of_stock is stored below as "卖家缺货".
        chooseCancelReason("out_of_stock");
        confirm(latestAlert());
        // The screen shows the answer, which the server sends once it has stored the cancellation.
        await(() -> find(activity, "已关闭") != null);

        assertEquals("TRADE_CLOSED", trade("1612010002").get("status").getAsString());
        // A paid order closes at once, while its cancellation stays waiting for the shop.
        assertEquals("WAIT_PROCESS", trade("1612010002").get("cancel_status").getAsString());
        assertEquals("卖家缺货", server.state().find("trade_cancels", "tid", "1612010002").get("reason").getAsString());
        // A closed order no longer shows the bottom action bar.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_order_details_bottom_bar).getVisibility());
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() {
        login("test", "123456");
        OrderDetailsActivity activity = openFromLogisticsButton("1612010003");

        activity.findViewById(R.id.btn_confirm_receive).performClick();
        confirm(latestAlert());
        // Waits first for the server's stored status, then for the screen to show the finished
        // state.
        await(() -> "TRADE_FINISHED".equals(trade("1612010003").get("status").getAsString()));

        await(() -> find(activity, "已完成") != null);
    }

    @Test
    public void checkingTheLogisticsShowsTheParcelSteps() {
        login("test", "123456");
        OrderDetailsActivity details = openFromLogisticsButton("1612010003");

        details.findViewById(R.id.tv_check_logistics).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The tracking screen gets the order's parcel number as an extra.
        assertEquals("SF1000000001", intent.getStringExtra("logistic_num"));
        LogisticActivity activity = open(LogisticActivity.class, intent);
        // Waits for the tracking answer to fill the list, which then holds three steps.
        await(() -> activity.logisticList.getAdapter() != null);

        assertEquals(3, activity.logisticList.getAdapter().getCount());
        assertNotNull(find(activity, "【深圳南山】已揽收"));
        assertEquals(View.GONE, activity.emptyText.getVisibility());
    }

    @Test
    public void aParcelWithoutTrackingShowsTheEmptyText() {
        login("test", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticActivity.class);
        intent.putExtra("logistic_num", "ZT0000000000");
        intent.putExtra("logistic_name", "ZTO");
        LogisticActivity activity = open(LogisticActivity.class, intent);

        await(() -> activity.emptyText.getVisibility() == View.VISIBLE);
        // Exactly one tracking request was sent, and its empty answer leads to the empty text.
        assertEquals(1, server.received("hdapi.logistics.tracking.get.hqepay"));
    }
}
