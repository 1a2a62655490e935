/*
 * Tests moving the shop's products between the on-shelf and off-shelf tabs of the product screen.
 * Each tab is a fragment holding a RecyclerView: list finds the tab's fragment that has a view,
 * titles reads the row titles, and move ticks a row's checkbox and presses that tab's shelf
 * button. After each move a test waits for the list to change and checks the status the server
 * keeps in distShopItems for user 10002.
 */
package cn.welmetix.hdvg.dist;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.DistProActivity;
import cn.welmetix.hdvg.fragment.dist.DistProDownShelfFrag;
import cn.welmetix.hdvg.fragment.dist.DistProUpShelfFrag;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop's products on and off the shelf. */
public class DistShelfTest extends DistTestBase {

    private DistProActivity openShelves() {
        login("shop", "123456");
        DistProActivity activity = start(DistProActivity.class);
        idleFor(300);
        // The seeded data gives three products on sale and one in stock; waiting for both counts
        // makes sure both tabs have loaded before a test reads them.
        await(() -> titles(activity, DistProUpShelfFrag.class).size() == 3
                && titles(activity, DistProDownShelfFrag.class).size() == 1);
        return activity;
    }

    private static RecyclerView list(DistProActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Skips instances whose view is null, since such a fragment has no list to read; if no
            // fragment qualifies, the AssertionError names the tab.
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static List<String> titles(DistProActivity activity, Class<? extends Fragment> tab) {
        return column(list(activity, tab), R.id.tv_pro_description);
    }

    /** Checks the row of that title and presses the tab's shelf button. */
    private static void move(DistProActivity activity, Class<? extends Fragment> tab, String title) {
        RecyclerView list = list(activity, tab);
        for (View row : rows(list)) {
            // Rows without the title view are skipped, and every row with a matching title is
            // ticked, not just the first.
            if (row.findViewById(R.id.tv_pro_description) != null && title.equals(text(row, R.id.tv_pro_description))) {
                row.findViewById(R.id.cb_select).performClick();
            }
        }
        ((View) list.getParent()).findViewById(R.id.btn_shelf_up_or_down).performClick();
        idle();
    }

    @Test
    public void aShelfThatTheServerRefusesShowsTheEmptyText() {
        login("shop", "123456");
        // Setting fenxiao_zt to check in the account before the screen starts makes the server
        // refuse the product list, so the tab shows its empty text.
        server.state().find("accounts", "loginAccount", "shop").getAsJsonObject("distInfo").addProperty("fenxiao_zt", "check");
        DistProActivity activity = start(DistProActivity.class);
        idleFor(300);
        // tv_null is looked up in the same parent as the on-shelf list, as the shelf button is in
        // move.
        await(() -> ((View) list(activity, DistProUpShelfFrag.class).getParent()).findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aProductTakenOffTheShelfShowsOnTheOtherTab() {
        DistProActivity activity = openShelves();
        assertEquals(Arrays.asList("纯棉圆领T恤", "每日坚果混合装", "不粘炒锅"), titles(activity, DistProUpShelfFrag.class));

        move(activity, DistProUpShelfFrag.class, "每日坚果混合装");
        await(() -> titles(activity, DistProUpShelfFrag.class).size() == 2);
        // Taking the nut mix, item 301, off the shelf sets its server row's status to instock.
        assertEquals("instock", serverRows("distShopItems", "user_id", "10002", "item_id", "301").get(0).get("status").getAsString());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After switching the pager to the second, off-shelf tab, the moved product must be listed
        // there.
        await(() -> titles(activity, DistProDownShelfFrag.class).contains("每日坚果混合装"));
    }

    @Test
    public void putBackOnTheShelfOrDeleteFromTheShop() {
        DistProActivity activity = openShelves();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idles so the off-shelf tab is shown and laid out before move reads its rows.
        idle();
        move(activity, DistProDownShelfFrag.class, "黄油曲奇饼干");
        await(() -> titles(activity, DistProDownShelfFrag.class).isEmpty());
        // Putting item 303 back sets its status to onsale and empties the off-shelf tab, which
        // held only that product.
        assertEquals("onsale", serverRows("distShopItems", "user_id", "10002", "item_id", "303").get(0).get("status").getAsString());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        await(() -> titles(activity, DistProUpShelfFrag.class).contains("黄油曲奇饼干"));
        // The wok, item 307, is taken down so the off-shelf tab again has a product to delete.
        move(activity, DistProUpShelfFrag.class, "不粘炒锅");
        await(() -> !titles(activity, DistProUpShelfFrag.class).contains("不粘炒锅"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> titles(activity, DistProDownShelfFrag.class).contains("不粘炒锅"));
        // Ticks every row of the off-shelf tab, here only the wok, before the delete menu item is
        // clicked.
        for (View row : rows(list(activity, DistProDownShelfFrag.class))) {
            if (row.findViewById(R.id.cb_select) != null) {
                row.findViewById(R.id.cb_select).performClick();
            }
        }
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deleting removes the shop's server row for item 307 altogether, and the tab becomes
        // empty.
        await(() -> serverRows("distShopItems", "user_id", "10002", "item_id", "307").isEmpty()
                && titles(activity, DistProDownShelfFrag.class).isEmpty());
    }
}
