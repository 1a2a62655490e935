/*
 * Checks the my-orders screen, DealActivity with one DealFragment per tab, against the fake
 * server's trades. openTab starts the screen on a given tab, finds that page's fragment by the
 * pager's switcher tag, and waits until either orders or the empty view show. The tests then read
 * the fragment's adapter and views and press the order buttons and their dialogs. They compare the
 * app's order status with the server's trade records and request counts.
 */
package cn.welmetix.hdvg.fragment.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.welmetix.hdvg.OrdersTestBase;
import cn.welmetix.hdvg.activity.DealActivity;
import cn.welmetix.hdvg.activity.DealCancelHistoryActivity;
import cn.welmetix.hdvg.activity.OrderDetailsActivity;
import cn.welmetix.hdvg.activity.PayActivity;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tv.gallatia.hdvg.R;

public class DealTest extends OrdersTestBase {

    /** My orders as the mine tab's order rows open them (openDealTab), once the tab's list came. */
    private DealFragment openTab(int tab) {
        // default_tab picks the page DealActivity opens on. In these tests tab 1 holds the unpaid
        // order 1612010001, and tab 3 holds 1612010003, which waits for confirmation of receipt.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealActivity.class);
        intent.putExtra("default_tab", tab);
        DealActivity activity = open(DealActivity.class, intent);
        // This is the tag FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so it finds the fragment at the chosen tab.
        DealFragment fragment = (DealFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        // Either condition ends the wait, so tabs with and without orders both come back ready.
        // The layout then sizes the views for the text lookups.
        await(() -> fragment.dealAdapter.getGroupCount() > 0 || fragment.emptyView.getVisibility() == View.VISIBLE);
        layout(activity);
        return fragment;
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        login("test", "123456");
        DealFragment fragment = openTab(2);

        assertEquals(2, ((ViewPager) fragment.getActivity().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, fragment.dealAdapter.getGroupCount());
        assertNotNull(find(fragment.getView(), "1612010002"));
        assertNotNull(find(fragment.getView(), "待发货"));
        assertNotNull(find(fragment.getView(), "纯棉圆领T恤"));
    }

    @Test
    public void allTabListsOnlyMyOrdersNewestFirst() {
        login("test", "123456");
        DealFragment fragment = openTab(0);

        // The test account has six orders in all, with 1612010001 first and 1612010006 last.
        assertEquals(6, fragment.dealAdapter.getGroupCount());
        assertEquals("1612010001", fragment.dealAdapter.getOrderNum(0));
        assertEquals("1612010006", fragment.dealAdapter.getOrderNum(5));
    }

    @Test
    public void aTabWithoutOrdersShowsTheEmptyText() {
        login("shop", "123456");
        DealFragment fragment = openTab(2);

        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(0, fragment.dealAdapter.getGroupCount());
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() {
        // Adds 10 copies of 1612010004 with tids 170000000 to 170000009 and created_time
        // 1490000000 to 1490000009. With the tab's own two orders that makes 12, more than the
        // first page of 10.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = trade("1612010004").deepCopy();
            copy.addProperty("tid", "17000000" + i);
            copy.addProperty("created_time", 1490000000 + i);
            server.state().list("trades").add(copy);
        }
        login("test", "123456");
        DealFragment fragment = openTab(4);
        assertEquals(10, fragment.dealAdapter.getGroupCount());
        // One footer view shows while more pages may follow.
        assertEquals(1, fragment.listView.getFooterViewsCount());

        // The second page brings the last two orders, ending with 1612010005.
        fragment.onLoadMore();
        await(() -> fragment.dealAdapter.getGroupCount() == 12);
        assertEquals("1612010005", fragment.dealAdapter.getOrderNum(11));

        fragment.onLoadMore();
        // A further load finds nothing, so the footer is removed while the empty view stays
        // hidden.
        await(() -> fragment.listView.getFooterViewsCount() == 0);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderWithAReasonClosesIt() {
        login("test", "123456");
        DealFragment fragment = openTab(1);

        tap(fragment.getView(), "取消订单");
        // The server stores the no_need reason as 我不想买了, as asserted below. Confirming the latest
        // alert then sends the cancel.
        chooseCancelReason("no_need");
        confirm(latestAlert());
        await(() -> "TRADE_CLOSED".equals(fragment.dealAdapter.getStatus("1612010001")));

        assertEquals("TRADE_CLOSED", trade("1612010001").get("status").getAsString());
        assertEquals("我不想买了", server.state().find("trade_cancels", "tid", "1612010001").get("reason").getAsString());
        assertNotNull(find(fragment.getActivity(), "已关闭"));

        // The cancel history screen then lists 1612010001 next to 1612010006.
        DealCancelHistoryActivity history = open(DealCancelHistoryActivity.class,
                new Intent(fragment.getActivity(), DealCancelHistoryActivity.class));
        await(() -> find(history, "1612010006") != null);
        assertNotNull(find(history, "1612010001"));
    }

    @Test
    public void theOtherReasonNeedsARemark() {
        login("test", "123456");
        DealFragment fragment = openTab(1);

        tap(fragment.getView(), "取消订单");
        AlertDialog dialog = chooseCancelReason("other");

        assertTrue(dialog.isShowing());
        // Choosing other with no remark keeps the dialog open with a field error and sends no
        // cancel request. The remark typed next is stored as the reason.
        assertEquals("请输入其他原因", String.valueOf(((MaterialEditText) dialog.findViewById(R.id.met_other_reason)).getError()));
        assertEquals(0, server.received("hdapi.trade.cancel"));
        ((MaterialEditText) dialog.findViewById(R.id.met_other_reason)).setText("地址写错了");
        confirm(dialog);
        confirm(latestAlert());
        await(() -> "TRADE_CLOSED".equals(trade("1612010001").get("status").getAsString()));
        assertEquals("地址写错了", server.state().find("trade_cancels", "tid", "1612010001").get("reason").getAsString());
    }

    @Test
    public void cancellingAnOrderTheServerNoLongerAllowsShowsItsMessage() {
        login("test", "123456");
        DealFragment fragment = openTab(1);
        // The server's trade is closed after the list was loaded, so the app still holds
        // WAIT_BUYER_PAY when it asks to cancel.
        trade("1612010001").addProperty("status", "TRADE_CLOSED_BY_SYSTEM");

        tap(fragment.getView(), "取消订单");
        chooseCancelReason("no_need");
        confirm(latestAlert());
        // The server refuses the cancel, and the app shows 该订单不能取消. It keeps the old status, and
        // no cancel record is written.
        await(() -> server.received("hdapi.trade.cancel") == 1 && "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("WAIT_BUYER_PAY", fragment.dealAdapter.getStatus("1612010001"));
        assertNull(server.state().find("trade_cancels", "tid", "1612010001"));
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() {
        login("test", "123456");
        DealFragment fragment = openTab(0);

        tap(fragment.getView(), "确认收货");
        confirm(latestAlert());
        // Only 1612010003 changes to TRADE_FINISHED, while 1612010001 keeps WAIT_BUYER_PAY.
        await(() -> "TRADE_FINISHED".equals(fragment.dealAdapter.getStatus("1612010003")));

        assertEquals("TRADE_FINISHED", trade("1612010003").get("status").getAsString());
        assertEquals("WAIT_BUYER_PAY", fragment.dealAdapter.getStatus("1612010001"));
        assertNotNull(find(fragment.getActivity(), "已完成"));
    }

    @Test
    public void tappingAnItemOpensTheDetailsOfItsOrder() {
        login("test", "123456");
        DealFragment fragment = openTab(3);

        // The row is the product title's grandparent. Its list position is needed because
        // performItemClick works by position.
        View row = (View) find(fragment.getView(), "黄油曲奇饼干").getParent().getParent();
        int position = fragment.listView.getPositionForView(row);
        fragment.listView.performItemClick(row, position, 0);

        Intent details = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the order number, its status and the order's two item
        // entries.
        assertEquals("1612010003", details.getStringExtra("order_num"));
        assertEquals("WAIT_BUYER_CONFIRM_GOODS", details.getStringExtra("status"));
        assertEquals(2, ((List<?>) details.getSerializableExtra("entity")).size());
    }

    @Test
    public void payOnAnUnpaidOrderOpensThePayScreen() {
        login("test", "123456");
        DealFragment fragment = openTab(1);

        tap(fragment.getView(), "付款");

        Intent pay = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1612010001", pay.getStringExtra("order_num"));
        // Pay starts PayActivity with the order number and the price 79.8, and the orders screen
        // stays open under it.
        assertEquals(79.8, pay.getDoubleExtra("price", 0), 0.001);
        assertFalse(fragment.getActivity().isFinishing());
    }
}
