/*
 * Drives the shop decoration screen under Robolectric and checks the server state behind it.
 * openDecoration taps the dashboard's first action and waits for the four tabs the seed yields;
 * tabs, homeTags and dialog then reach the tab bar, the home tab's tag list and the latest shown
 * dialog. Each test acts through the UI, waits with awaitTime (which runs the main looper's clock
 * 50 ms per poll, since answers and dismissals arrive later), then reads the server's lists via
 * count, find or shopItem. Because dialog() always returns the newest dialog, each step must use a
 * dialog before the next one opens.
 */
package cn.welmetix.hdvg.shop;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.shop.PickProImpl;
import cn.welmetix.hdvg.activity.shop.ShopActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.activity.shop.ShopTagEditActivity;
import cn.welmetix.hdvg.fragment.shop.ShopHomeProFrag;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Decorating the shop: categories, style, home tag groups, picking library products. */
public class ShopDecorateTest extends ShopTestBase {

    private ShopActivity openDecoration() {
        ShopActivity deco = action(openDashboard(), 0, ShopActivity.class);
        // Tests find tabs by index, so they must wait until the tab bar is complete: the two
        // leading tabs plus the seeded categories 零食 and 服饰.
        awaitTime(() -> tabs(deco).getTabCount() == 4);
        return deco;
    }

    /**
     * The tab bar is looked up on each call, so callers always see its current tab count.
     */
    private static TabLayout tabs(ShopActivity deco) {
        return (TabLayout) deco.findViewById(R.id.tab_layout);
    }

    /** The home tab's list of tag groups. */
    private static RecyclerView homeTags(ShopActivity deco) {
        // fragments yields an empty list before any fragment is added, so a call that comes too
        // early falls through to the AssertionError.
        for (Fragment fragment : fragments(deco)) {
            // A home fragment whose view is not created yet is skipped, since its list cannot be
            // reached.
            if (fragment instanceof ShopHomeProFrag && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
            }
        }
        throw new AssertionError("no home tab");
    }

    private static Dialog dialog() {
        // Callers fetch this again after each click, because a click can open a newer dialog that
        // replaces the previous one as latest.
        return ShadowDialog.getLatestDialog();
    }

    /** Adds a category of that name through the add dialog. */
    private static void addCategory(ShopActivity deco, String name) {
        // ib_add opens the add dialog; it is fetched right after, while it is still the latest.
        click(deco, R.id.ib_add);
        ((TextView) dialog().findViewById(R.id.tv_category_name)).setText(name);
        // Confirm only sends the request; callers wait on the tab count because the answer arrives
        // asynchronously.
        dialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** Deletes the category of that tab: long press, 删除 in the menu, then confirm. */
    private static void deleteTab(ShopActivity deco, int index) {
        ((View) tabs(deco).getTabAt(index).getCustomView().getParent()).performLongClick();
        // The long press opens a list menu; position 1 is its second entry, and clicking it opens
        // a confirmation dialog, which becomes the latest and whose positive button completes the
        // delete.
        ListView menu = ((AlertDialog) dialog()).getListView();
        menu.performItemClick(null, 1, 1);
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void decoratingAddsAndDeletesACategoryTabChoosesAStyleAndInsertsATag() {
        ShopActivity deco = openDecoration();
        // The seed puts 零食 at index 2, right after the two leading tabs.
        assertEquals("零食", tabs(deco).getTabAt(2).getText().toString());

        addCategory(deco, "饮品");
        awaitTime(() -> tabs(deco).getTabCount() == 5);
        // A new category takes index 2 and pushes 零食 to 3, so new categories are inserted ahead of
        // the older ones.
        assertEquals("饮品", tabs(deco).getTabAt(2).getText().toString());
        // Exactly one stored entry proves that one confirm created one category.
        assertEquals(1, count("shopCategories", "name", "饮品"));

        // Index 2 is the 饮品 tab just added.
        deleteTab(deco, 2);
        awaitTime(() -> tabs(deco).getTabCount() == 4);
        assertEquals(0, count("shopCategories", "name", "饮品"));
        String[] names = {"店铺首页", "全部商品", "零食", "服饰"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs(deco).getTabAt(i).getText().toString());
        }
        // Four more tabs outgrow the pages that the pager keeps (four on each side), and the last,
        // whose page isn't made, is deleted too.
        for (String name : new String[] {"新一", "新二", "新三", "新四"}) {
            // The count is captured anew on each pass so the lambda has an effectively final value
            // to compare against.
            int before = tabs(deco).getTabCount();
            addCategory(deco, name);
            awaitTime(() -> tabs(deco).getTabCount() == before + 1);
        }
        // Trace: after 新一 to 新四 are each inserted at 2, the tabs are 店铺首页, 全部商品, 新四, 新三, 新二, 新一,
        // 零食, 服饰, so index 7 is 服饰, and 零食 then sits at 6 of 7.
        deleteTab(deco, 7);
        awaitTime(() -> tabs(deco).getTabCount() == 7);
        assertEquals("零食", tabs(deco).getTabAt(6).getText().toString());

        click(deco, R.id.tv_editing_style);
        Dialog style = dialog();
        // One step right and a confirm are expected to store style 2 for shop 10002.
        style.findViewById(R.id.ib_arrow_right).performClick();
        style.findViewById(R.id.btn_confirm).performClick();
        // The server check waits until the dialog has closed after confirming.
        awaitTime(() -> !style.isShowing());
        assertEquals(2, server.state().find("shopStyles", "shopId", "10002").get("style").getAsInt());

        ((ViewPager) deco.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The home tab loads its tag groups when shown, and a new group is added to the loaded list.
        settle();
        // The tag form needs a name and a display choice; the last test shows that leaving out the
        // choice is refused.
        click(deco, R.id.fab_add);
        ((TextView) dialog().findViewById(R.id.tv_category_name)).setText("新品");
        dialog().findViewById(R.id.cb_single).performClick();
        dialog().findViewById(R.id.fab_confirm).performClick();
        // Three rows are the two seeded groups plus the new one.
        awaitTime(() -> homeTags(deco).getAdapter().getItemCount() == 3);
        JsonObject tag = server.state().find("shopTags", "name", "新品");
        // Choosing cb_single stores the tag with style "picture".
        assertEquals("picture", tag.get("style").getAsString());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void homeTagGroupsAreDeletedAndEditedWithTheirProducts() {
        // The state is changed before the screen opens, so the final check can tell a kept style
        // from a default.
        server.state().find("shopTags", "name", "本周推荐").addProperty("style", "detail");
        ShopActivity deco = openDecoration();
        RecyclerView tags = homeTags(deco);
        awaitTime(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        // Row 1 is 热卖, the group whose stored entry must then be gone.
        row(deco, tags, 1).findViewById(R.id.tv_delete).performClick();
        awaitTime(() -> tags.getAdapter().getItemCount() == 1);
        assertEquals(0, count("shopTags", "name", "热卖"));

        row(deco, tags, 0).findViewById(R.id.tv_edit).performClick();
        ShopTagEditActivity edit = follow(deco, ShopTagEditActivity.class);
        assertEquals("本周推荐", text(edit, R.id.met_tag_name));
        // The edit screen lists the tag's two products; deleting one leaves one shopTagItems entry
        // for tag 71.
        awaitTime(() -> rows(edit, R.id.recycle_view) == 2);
        row(edit, R.id.recycle_view, 0).findViewById(R.id.ib_delete).performClick();
        awaitTime(() -> rows(edit, R.id.recycle_view) == 1);
        assertEquals(1, count("shopTagItems", "tagId", "71"));

        // The rename goes through the action bar's save item, and the wait ends once the renamed
        // tag is stored.
        type(edit, R.id.met_tag_name, "每周精选");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        awaitTime(() -> count("shopTags", "name", "每周精选") == 1);
        // Saved without swiping: the tag keeps the style it had.
        assertEquals("detail", server.state().find("shopTags", "name", "每周精选").get("style").getAsString());
    }

    @Test
    public void libraryProductsArePickedIntoTheShop() {
        ShopMainActivity shop = openDashboard();
        // Dashboard action 5 opens a dialog listing four categories instead of starting an
        // activity.
        row(shop, R.id.recycle_view, 5).performClick();
        RecyclerView categories = (RecyclerView) dialog().findViewById(R.id.recycle_view);
        awaitTime(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        // The dialog's window is not laid out by the activity's layout pass, so without this the
        // list has no view holder at position 3 to click.
        layoutDialog();
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();

        PickProImpl pick = follow(shop, PickProImpl.class);
        // Waiting for at least ten rows makes sure the first page of products has arrived before
        // row 0 is read.
        awaitTime(() -> rows(pick, R.id.recycle_view) >= 10);
        View first = row(pick, R.id.recycle_view, 0);
        // The title is kept so that the product's item_id can be looked up in the server's items.
        String title = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        first.findViewById(R.id.acib_add).performClick();
        // tv_status turning visible on the row marks the product as added.
        awaitTime(() -> row(pick, R.id.recycle_view, 0).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        String itemId = server.state().find("items", "title", title).get("item_id").getAsString();
        assertNotNull(shopItem("10002", itemId));
        assertEquals("onsale", shopItem("10002", itemId).get("status").getAsString());
    }

    /**
     * Three refused category inputs, then a tag without a display choice; no refused input may add
     * a tab or store anything.
     */
    @Test
    public void categoryAndTagFormsRefuseWhatTheyCheck() {
        ShopActivity deco = openDecoration();
        click(deco, R.id.ib_add);
        Dialog add = dialog();
        TextView name = (TextView) add.findViewById(R.id.tv_category_name);
        name.setText("零食");
        add.findViewById(R.id.btn_confirm).performClick();
        // The duplicate name is refused by the server's answer, shown as a toast, so this one
        // needs a wait.
        awaitTime(() -> "分类名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("饮@品");
        add.findViewById(R.id.btn_confirm).performClick();
        // The special-character check is made locally and reported as the field's error.
        assertEquals("不能输入特殊字符", ((com.rengwuxian.materialedittext.MaterialEditText) name).getError().toString());
        name.setText("饮品");
        TextView sort = (TextView) add.findViewById(R.id.tv_sort);
        // An 11-digit sort value fails the local sort check.
        sort.setText("99999999999");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的排序", sort.getError().toString());
        // Only the duplicate-name attempt reached the server; the two local checks stopped their
        // requests.
        assertEquals(1, server.received("hdapi.topd.setCategory"));
        assertEquals(4, tabs(deco).getTabCount());

        // Dismissing the add dialog makes the tag dialog opened next the one that dialog()
        // returns.
        add.dismiss();
        click(deco, R.id.fab_add);
        ((TextView) dialog().findViewById(R.id.tv_category_name)).setText("新品");
        dialog().findViewById(R.id.fab_confirm).performClick();
        assertEquals("请选择其中一种展示方式", ShadowToast.getTextOfLatestToast());
        // A missing display choice is caught before any setTag request is sent.
        assertEquals(0, server.received("hdapi.topd.setTag"));
    }

    /**
     * This takes the list itself rather than an id, because the home tag list sits inside a
     * fragment and an id lookup on the activity finds the first list with that id.
     */
    private static View row(ShopActivity deco, RecyclerView list, int position) {
        // Scrolling first makes sure a holder for that position is bound, then layout places it.
        list.scrollToPosition(position);
        cn.welmetix.hdvg.CatalogViews.layout(deco);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layoutDialog() {
        View root = dialog().getWindow().getDecorView();
        // Width is fixed at 1080 px and height is capped at 1920 px, so the window takes only the
        // height its content needs, and layout then uses that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }
}
