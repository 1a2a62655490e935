/*
 * Tests the shop owner's customer screens reached from the dashboard: customer orders grouped by
 * status, the statistics screen, a customer profile leading to that customer's orders, and a shop
 * with no customers. orders finds the order tab whose status argument matches, and count turns a
 * missing list into -1, so awaitTime keeps polling until the data has arrived. Each test starts
 * from openDashboard and reaches its screen through action or follow.
 */
package cn.welmetix.hdvg.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.activity.shop.ShopCustomerActivity;
import cn.welmetix.hdvg.activity.shop.ShopCustomerDetailsActivity;
import cn.welmetix.hdvg.activity.shop.ShopCustomerOrderActivity;
import cn.welmetix.hdvg.activity.shop.ShopDataActivity;
import cn.welmetix.hdvg.fragment.shop.ShopCustomerListFragment;
import cn.welmetix.hdvg.fragment.shop.ShopCustomerOrderFragment;

import com.db.chart.view.LineChartView;

import org.junit.Test;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customers, the orders they placed through the shop and the shop's statistics. */
public class ShopCustomersTest extends ShopTestBase {

    /** The order list of the tab showing that status, or null before it exists. */
    private static RecyclerView orders(FragmentActivity activity, String status) {
        for (Fragment fragment : fragments(activity)) {
            // A tab's fragment counts only once its view exists; until then the method returns
            // null.
            if (fragment instanceof ShopCustomerOrderFragment && fragment.getView() != null
                    && status.equals(fragment.getArguments().getString("status"))) {
                return (RecyclerView) fragment.getView().findViewById(R.id.shop_customer_recycle);
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // Returning -1 when there is no list or adapter keeps "not loaded yet" apart from a real
        // empty list of 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void customersOrdersAreListedByStateFromTheDashboard() {
        ShopCustomerOrderActivity orders = action(openDashboard(), 2, ShopCustomerOrderActivity.class);
        // Only one order is waiting for buyer confirmation, and that order's number and product
        // are on screen, while the finished tab fills to 4.
        awaitTime(() -> count(orders(orders, "WAIT_BUYER_CONFIRM_GOODS")) == 1);
        assertTrue(CatalogViews.has(orders, "S9002"));
        assertTrue(CatalogViews.has(orders, "纯棉圆领T恤"));
        awaitTime(() -> count(orders(orders, "TRADE_FINISHED")) == 4);
    }

    @Test
    public void statisticsShowVisitorsOrdersAndIncomeOfTheLastDays() {
        ShopDataActivity data = action(openDashboard(), 3, ShopDataActivity.class);
        awaitTime(() -> data.findViewById(R.id.tv_count_invited) != null
                && text(data, R.id.tv_count_invited).equals("48"));
        assertEquals("117", text(data, R.id.tv_count_click));
        // The chart holds two data sets.
        assertEquals(2, ((LineChartView) data.findViewById(R.id.chart)).getData().size());

        click(data, R.id.rb_order);
        // The orders view replaces the previous one, so the test waits for the view to exist as
        // well as for its text.
        awaitTime(() -> data.findViewById(R.id.tv_count_order) != null
                && text(data, R.id.tv_count_order).equals("4"));
        assertTrue(CatalogViews.has(data, "订单号S9002"));

        click(data, R.id.ib_income);
        awaitTime(() -> data.findViewById(R.id.tv_income) != null && text(data, R.id.tv_income).equals("27"));
    }

    @Test
    public void customerProfileLeadsToTheirOrders() {
        ShopCustomerActivity customers = action(openDashboard(), 4, ShopCustomerActivity.class);
        RecyclerView buyers = (RecyclerView) customers.findViewById(R.id.shop_customer_recycle);
        awaitTime(() -> buyers.getAdapter() != null && buyers.getAdapter().getItemCount() == 4);
        assertTrue(CatalogViews.has(customers, "累计消费¥337.80"));
        // The first buyer row opens that customer's profile.
        row(customers, R.id.shop_customer_recycle, 0).performClick();

        ShopCustomerDetailsActivity profile = follow(customers, ShopCustomerDetailsActivity.class);
        assertEquals("小张", text(profile, R.id.tv_user_name));
        assertEquals("3", text(profile, R.id.tv_order_num_value));
        click(profile, R.id.ll_finished_order);
        ShopCustomerOrderActivity orders = follow(profile, ShopCustomerOrderActivity.class);
        // The profile passes the customer's id on, so the finished tab lists only that customer's
        // 2 orders instead of the shop's 4.
        assertEquals("10001", orders.getIntent().getStringExtra("user_id"));
        awaitTime(() -> count(orders(orders, "TRADE_FINISHED")) == 2);
        assertTrue(CatalogViews.has(orders, "1612050001"));
    }

    @Test
    public void aShopWithoutCustomersSaysSo() {
        ShopCustomerActivity customers = action(openDashboard("dist2"), 4, ShopCustomerActivity.class);
        awaitTime(() -> customers.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count((RecyclerView) customers.findViewById(R.id.shop_customer_recycle)));
        // Exactly one buyer-list request: an empty answer shows the no-data view and asks again
        // for nothing.
        assertEquals(1, server.received("hdapi.topd.buyerList"));
    }
}
