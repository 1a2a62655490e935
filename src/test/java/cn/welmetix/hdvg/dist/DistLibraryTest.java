/*
 * Exercises the distributor's product library in its sort variant: adding a product to the shop,
 * searching, and narrowing by category. openLibrary logs in the shop member, starts
 * DistProLibrarySortActivityIml, lets time pass, and waits for ten rows. names reads the name
 * column from the recycler, so the checks follow the list's contents as it reloads. Adding a
 * product is checked twice: on the server, where the shop's item row becomes onsale, and on the
 * row, where the add button gives way to a status label.
 */
package cn.welmetix.hdvg.dist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.welmetix.hdvg.activity.DistProLibraryActivity;
import cn.welmetix.hdvg.activity.DistProLibrarySortActivityIml;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The product library: sort tabs, search, the category drawer, adding a product to the shop. */
public class DistLibraryTest extends DistTestBase {

    private DistProLibrarySortActivityIml openLibrary() {
        login("shop", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistProLibrarySortActivityIml.class);
        DistProLibrarySortActivityIml activity = start(DistProLibrarySortActivityIml.class, intent);
        // The list is loaded after a delay, so the clock is advanced before waiting for its ten
        // rows.
        idleFor(300);
        await(() -> names(activity).size() == 10);
        return activity;
    }

    private static List<String> names(DistProLibraryActivity activity) {
        return column((RecyclerView) activity.findViewById(R.id.recycle_view), R.id.tv_name);
    }

    @Test
    public void addAProductToTheShop() {
        DistProLibrarySortActivityIml activity = openLibrary();
        // The first row, 钢笔 23号, is the product the server then records as item 423 for member
        // 10002.
        assertEquals("钢笔 23号", names(activity).get(0));
        View first = rows((RecyclerView) activity.findViewById(R.id.recycle_view)).get(0);
        first.findViewById(R.id.acib_add).performClick();
        awaitToast("添加成功");
        assertEquals("onsale", serverRows("distShopItems", "user_id", "10002", "item_id", "423").get(0).get("status").getAsString());
        // The row is fetched again so the check sees the list as redrawn after the add.
        View row = rows((RecyclerView) activity.findViewById(R.id.recycle_view)).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.acib_add).getVisibility());
    }

    @Test
    public void searchAndTheCategoryDrawerNarrowTheList() {
        DistProLibrarySortActivityIml activity = openLibrary();
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("坚果", true);
        await(() -> names(activity).equals(Arrays.asList("每日坚果混合装")));
        search.collapseActionView();
        await(() -> names(activity).size() == 10);

        // The sort menu item opens the category drawer. Its first title leads to the expandable
        // list of leaves.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        ListView titles = (ListView) activity.findViewById(R.id.gridView);
        titles.performItemClick(null, 0, 0);
        idle();
        ExpandableListView leaves = (ExpandableListView) activity.findViewById(R.id.filter_expandable_lv);
        leaves.expandGroup(0);
        // With group 0 expanded, flat position 1 is that group's first child, and choosing it
        // narrows the list to two nut products.
        leaves.performItemClick(null, 1, 0);
        await(() -> names(activity).equals(Arrays.asList("每日坚果混合装", "原味腰果")));
        // Choosing a leaf also closes the drawer.
        assertFalse(((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.END));
    }
}
