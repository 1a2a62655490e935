/*
 * Tests the distributor's dashboard totals and share dialog, the income screen with its frozen,
 * cashed and detail lists, and the guide list that opens a web page. Each test opens the
 * dashboard, follows a tap to the next screen, and waits for server data before checking text and
 * row counts.
 */
package cn.welmetix.hdvg.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.activity.BaseWebActivity;
import cn.welmetix.hdvg.activity.shop.InComeActivity;
import cn.welmetix.hdvg.activity.shop.ShopGuideActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.share.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The distributor's dashboard, income and guides. */
public class ShopDashboardTest extends ShopTestBase {

    @Test
    public void dashboardShowsTheShopsTotalsActionsAndShares() {
        ShopMainActivity shop = openDashboard();
        // The order count is awaited as the sign that the dashboard's totals have loaded.
        await(() -> text(shop, R.id.tv_order_count).equals("6"));
        assertEquals("177", text(shop, R.id.tv_invited_count));
        assertEquals("65.58", text(shop, R.id.tv_buyer_count));
        assertEquals("754.7\n总收入", text(shop, R.id.tv_history_price));
        assertEquals(6, rows(shop, R.id.recycle_view));
        assertTrue(CatalogViews.has(shop, shop.getString(R.string.customer)));

        click(shop, R.id.rl_share_shop);
        // The share button opens a ShareDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void incomeShowsTotalsAndItsFrozenCashedAndDetailLists() {
        ShopMainActivity shop = openDashboard();
        click(shop, R.id.tv_history_price);
        InComeActivity income = follow(shop, InComeActivity.class);
        await(() -> text(income, R.id.tv_income_total).equals("¥65.58"));
        // In this data the total of 65.58 is the 45.58 that can be cashed plus the 20.00 already
        // cashed; the 9.89 frozen is not part of it.
        assertEquals("¥45.58", text(income, R.id.tv_cash_apply_price));
        assertEquals("¥9.89", text(income, R.id.tv_freeze_price));
        assertEquals("¥20.00", text(income, R.id.tv_crashed));

        click(income, R.id.rl_freeze);
        // The frozen and cashed screens both show their sum in the tv_freeze view and their lines
        // in recycle_view, so each one waits for its own amount.
        await(() -> income.findViewById(R.id.tv_freeze) != null && text(income, R.id.tv_freeze).equals("¥9.89"));
        assertEquals(2, rows(income, R.id.recycle_view));
        assertTrue(CatalogViews.has(income, "每日坚果混合装"));

        // Going back returns to the income screen before the next sub-screen is opened from it.
        income.onBackPressed();
        click(income, R.id.rl_crashed);
        await(() -> income.findViewById(R.id.tv_freeze) != null && text(income, R.id.tv_freeze).equals("¥20.00"));
        assertEquals(1, rows(income, R.id.recycle_view));

        income.onBackPressed();
        click(income, R.id.rl_income_details);
        await(() -> income.findViewById(R.id.recycle_view) != null && CatalogViews.has(income, "+¥7.98"));
        // The details screen hides the top bar that holds the totals.
        assertEquals(View.GONE, income.findViewById(R.id.rl_top_bar).getVisibility());
        assertTrue(CatalogViews.has(income, "-¥20.00"));
        assertTrue(CatalogViews.has(income, "+¥19.90"));
    }

    @Test
    public void guidesAreGroupedAndOpenTheirPage() {
        ShopMainActivity shop = openDashboard();
        click(shop, R.id.rl_guide);
        ShopGuideActivity guide = follow(shop, ShopGuideActivity.class);
        ExpandableListView list = (ExpandableListView) guide.findViewById(R.id.shop_guide_list);
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // The guide screen is laid out so that its group and child rows exist before the text
        // search and getChildAt.
        CatalogViews.layout(guide);
        assertTrue(CatalogViews.has(guide, "收益什么时候到账"));

        // Clicks list position 1, whose guide page is then checked by its title.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent page = started(guide, BaseWebActivity.class);
        assertEquals("如何装修店铺", page.getStringExtra("title"));
        // Only the suffix is checked because the URL starts with the server's address.
        assertTrue(page.getStringExtra("url").endsWith("/wap/guide-decorate.html"));
    }
}
