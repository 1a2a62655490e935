/*
 * Tests the shop's product screen, reached from the dashboard's second action, whose pager holds
 * on-sale, off-sale and category pages, each shown by a fragment. page and list find a page by
 * fragment type, because each page's list shares the id recycle_view, and they return null until
 * that fragment's view exists, so waits test for null first. The tests pin a product, take one off
 * sale, open a category and remove a product from it, then check each result against the server's
 * distShopItems and shopCategoryItems.
 */
package cn.welmetix.hdvg.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.activity.ShopProCategoryDetailActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.activity.shop.ShopProActivity;
import cn.welmetix.hdvg.fragment.shop.ShopProCategoryFrag;
import cn.welmetix.hdvg.fragment.shop.ShopProOffSellFrag;
import cn.welmetix.hdvg.fragment.shop.ShopProOnSellFrag;
import cn.welmetix.hdvg.fragment.shop.ShopProOnSellFrag4Category;

import org.junit.Test;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

/** The shop's products on sale, off sale and by category. */
public class ShopProductsTest extends ShopTestBase {

    /** The view of the page of that fragment type in the activity, or null before it has one. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments(activity)) {
            // A fragment that is already added but has no view yet is skipped, so the result is
            // null until its page is created.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The list of the page of that fragment type in the activity. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        View page = page(activity, type);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycle_view);
    }

    /**
     * Takes the list itself, since lists are found by fragment type here and not by id.
     */
    private static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        CatalogViews.layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static boolean showsEmptyText(FragmentActivity activity, Class<? extends Fragment> type) {
        View page = page(activity, type);
        // False while the page has no view, so a wait keeps polling until the page exists and
        // shows tv_null.
        return page != null && page.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsThatTheServerRefusesShowTheirEmptyText() {
        ShopMainActivity shop = openDashboard();
        // With the distributor's fenxiao_zt set to "check", both the on-sale and the off-sale
        // lists are expected to come back empty.
        server.state().find("accounts", "loginAccount", "shop").getAsJsonObject("distInfo").addProperty("fenxiao_zt", "check");
        ShopProActivity pro = action(shop, 1, ShopProActivity.class);
        awaitTime(() -> showsEmptyText(pro, ShopProOnSellFrag.class));
        ((ViewPager) pro.findViewById(R.id.viewpager)).setCurrentItem(1);
        awaitTime(() -> showsEmptyText(pro, ShopProOffSellFrag.class));
    }

    @Test
    public void productsArePinnedTakenOffShelfAndListedByCategory() {
        ShopProActivity pro = action(openDashboard(), 1, ShopProActivity.class);
        // The list may be null at first, so it is tested before its three on-sale rows are
        // counted.
        awaitTime(() -> list(pro, ShopProOnSellFrag.class) != null
                && list(pro, ShopProOnSellFrag.class).getAdapter().getItemCount() == 3);
        RecyclerView onSale = list(pro, ShopProOnSellFrag.class);
        assertEquals("纯棉圆领T恤", name(row(pro, onSale, 0)));

        // Pinning row 2 moves 不粘炒锅 to the top and stores sort 1 for item 307.
        row(pro, onSale, 2).findViewById(R.id.rl_stick).performClick();
        awaitTime(() -> name(row(pro, onSale, 0)).equals("不粘炒锅"));
        assertEquals(1, shopItem("10002", "307").get("sort").getAsInt());

        // The edit toggle shows the rows' checkboxes; row 1 is selected and taken off sale.
        pro.findViewById(R.id.rl_edit_lot_size).performClick();
        row(pro, onSale, 1).findViewById(R.id.cb_select).performClick();
        pro.findViewById(R.id.tv_off_sell).performClick();
        awaitTime(() -> onSale.getAdapter().getItemCount() == 2);
        // The product leaves the on-sale list, and its entry stays with status "instock".
        assertEquals("instock", shopItem("10002", "305").get("status").getAsString());

        ((ViewPager) pro.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 lists the three categories; row 1 opens category 61.
        awaitTime(() -> list(pro, ShopProCategoryFrag.class).getAdapter() != null
                && list(pro, ShopProCategoryFrag.class).getAdapter().getItemCount() == 3);
        RecyclerView categories = list(pro, ShopProCategoryFrag.class);
        row(pro, categories, 1).performClick();
        ShopProCategoryDetailActivity detail = follow(pro, ShopProCategoryDetailActivity.class);
        assertEquals(61, detail.getIntent().getIntExtra("categoryId", 0));
        // Before the answer the list's one row is its loading footer, so wait for the product itself.
        awaitTime(() -> list(detail, ShopProOnSellFrag4Category.class) != null
                && CatalogViews.has(detail, "每日坚果混合装"));
        RecyclerView inCategory = list(detail, ShopProOnSellFrag4Category.class);
        assertEquals(1, inCategory.getAdapter().getItemCount());
        assertEquals("每日坚果混合装", name(row(detail, inCategory, 0)));

        detail.findViewById(R.id.rl_edit_lot_size).performClick();
        row(detail, inCategory, 0).findViewById(R.id.cb_select).performClick();
        detail.findViewById(R.id.tv_delete).performClick();
        // Removing the product from the category removes its category entry, but the product stays
        // on sale.
        awaitTime(() -> count("shopCategoryItems", "categoryId", "61") == 0);
        assertEquals("onsale", shopItem("10002", "301").get("status").getAsString());
    }
}
