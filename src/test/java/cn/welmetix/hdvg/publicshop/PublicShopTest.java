/*
 * Tests a distributor's shop as a visitor sees it. visitOwnShop logs in as the distributor, waits
 * for the dashboard's data, taps the preview and hands the started Intent to enter. enter starts
 * the shop, waits for a new shop request to reach the server, taps the enter button and waits for
 * the title. titles and currentPage read the selected tab's list, where tag headers and products
 * are mixed, so the assertions can compare the visible order. The tests cover the tabs and the
 * follow toggle against the server's favourites rows, a tag's paged "more" list with extra goods
 * seeded on the server, an unknown shop, and an unfollow that fails after logout.
 */
package cn.welmetix.hdvg.publicshop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.welmetix.hdvg.activity.DistActivity;
import cn.welmetix.hdvg.activity.PublicShopActivity;
import cn.welmetix.hdvg.activity.PublicShopTagDetailsActivity;
import cn.welmetix.hdvg.dist.DistTestBase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The distributor's shop as visitors see it, opened from the dashboard's preview. */
public class PublicShopTest extends DistTestBase {

    /** Logs in as the distributor, opens the preview from the dashboard and enters the shop. */
    private PublicShopActivity visitOwnShop() {
        login("shop", "123456");
        DistActivity dashboard = start(DistActivity.class);
        // The preview is tapped only once the order count reads 4, which shows the dashboard's
        // data has arrived.
        await(() -> "4".equals(text(dashboard, R.id.tv_order_count)));
        click(dashboard, R.id.rl_preview_shop);
        return enter(started(dashboard, PublicShopActivity.class.getName()));
    }

    /** Opens the shop with the Intent, waits for its front page and taps "enter" on its preview. */
    private PublicShopActivity enter(Intent intent) {
        // Counting before the start makes the await wait for a request made by this activity, not
        // one from earlier in the test.
        int before = server.received("hdapi.topd.shop");
        PublicShopActivity shop = start(PublicShopActivity.class, intent);
        await(() -> server.received("hdapi.topd.shop") > before);
        // The clock is moved on around the enter tap so that delayed work posted by the shop runs.
        // The title check then waits for the shop's own page.
        idleFor(100);
        click(shop, R.id.btn_review_shop);
        idleFor(500);
        await(() -> !text(shop, R.id.public_shop_title_tv).isEmpty());
        return shop;
    }

    /** The titles the list shows, a tag header's or a product's. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            // A row that has a tag_title view is a group header; any other row is read as a
            // product.
            titles.add(text(row, row.findViewById(R.id.tag_title) != null ? R.id.tag_title : R.id.tv_pro_name));
        }
        return titles;
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.frame_recyclerview);
    }

    /** The page of the tab that is selected (the pager's primary fragment). */
    private static View currentPage(PublicShopActivity shop) {
        for (Fragment page : shop.getSupportFragmentManager().getFragments()) {
            // The pager marks only the selected page as visible to the user. The view check skips
            // fragments whose views are gone, and if none match, the method throws.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void visitorSeesTheShopItsTabsAndFollowsIt() {
        PublicShopActivity shop = visitOwnShop();
        assertEquals("小李的店", text(shop, R.id.public_shop_title_tv));
        assertEquals("好物推荐", text(shop, R.id.public_shop_description_tv));
        assertEquals("人气 68", text(shop, R.id.shop_hot_tv));
        assertEquals("商品 3", text(shop, R.id.shop_goods_count_tv));
        TabLayout tabs = (TabLayout) shop.findViewById(R.id.shop_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("零食", tabs.getTabAt(1).getText().toString());

        RecyclerView home = list(currentPage(shop));
        // The final group's header is awaited so the whole list is loaded before the order is
        // compared. Products repeat because they appear under their tags and again under the last
        // group.
        await(() -> titles(home).contains("更多店铺商品"));
        assertEquals(Arrays.asList("本周推荐", "每日坚果混合装", "不粘炒锅", "热卖", "纯棉圆领T恤",
                "更多店铺商品", "纯棉圆领T恤", "每日坚果混合装", "不粘炒锅"), titles(home));

        tabs.getTabAt(1).select();
        idle();
        await(() -> !titles(list(currentPage(shop))).isEmpty());
        assertEquals(Arrays.asList("每日坚果混合装"), titles(list(currentPage(shop))));

        CheckBox follow = (CheckBox) shop.findViewById(R.id.cb_focus);
        assertEquals("关注", follow.getText().toString());
        // The distributor follows their own shop, so the favourites row checked on the server has
        // user 10002 and shop 10002. A second click removes it.
        follow.performClick();
        awaitToast("关注成功!");
        assertEquals("取消关注", follow.getText().toString());
        assertEquals(1, serverRows("shopFavourites", "userId", "10002", "shopId", "10002").size());

        follow.performClick();
        awaitToast("取消成功!");
        assertFalse(follow.isChecked());
        assertEquals(0, serverRows("shopFavourites", "userId", "10002", "shopId", "10002").size());
    }

    @Test
    public void aTagsMoreListsAllItsGoodsPageByPage() {
        // Twelve more goods in the "本周推荐" group: the front page shows four, its "more" all 14.
        for (int id = 401; id <= 412; id++) {
            // Each seeded item needs an on-sale entry in the distributor's shop items and a link
            // to tag 71, or it would not be listed under that group.
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", "10002");
            entry.addProperty("item_id", String.valueOf(id));
            entry.addProperty("status", "onsale");
            server.state().list("distShopItems").add(entry);
            JsonObject link = new JsonObject();
            link.addProperty("tagId", "71");
            link.addProperty("item_id", String.valueOf(id));
            server.state().list("shopTagItems").add(link);
        }
        PublicShopActivity shop = visitOwnShop();
        RecyclerView home = list(currentPage(shop));
        await(() -> titles(home).contains("更多店铺商品"));
        List<String> front = titles(home);
        // The best sellers first.
        assertEquals(Arrays.asList("本周推荐", "每日坚果混合装", "不粘炒锅", "中性笔 6号", "中性笔 12号", "热卖"),
                front.subList(0, 6));

        // Row 0 is the first group's header, and its more button opens that tag's detail screen.
        rows(home).get(0).findViewById(R.id.tag_more).performClick();
        Intent more = started(shop, PublicShopTagDetailsActivity.class.getName());
        PublicShopTagDetailsActivity details = start(PublicShopTagDetailsActivity.class, more);
        assertEquals("本周推荐", details.getSupportActionBar().getTitle().toString());
        RecyclerView goods = (RecyclerView) details.findViewById(R.id.frame_recyclerview);
        await(() -> titles(goods).size() >= 10);
        // The first page holds 10 of the 14 goods.
        assertEquals(10, goods.getAdapter().getItemCount());

        // Scrolling past the end loads the next page. The 4 remaining goods plus a footer bring
        // the count to 15.
        goods.scrollBy(0, 4000);
        // The 14 goods and the list's footer.
        await(() -> goods.getAdapter().getItemCount() == 15);
        goods.scrollToPosition(13);
        idle();
        // Position 13 is the last good, so its name shows the second page was appended in order.
        assertEquals("中性笔 7号", text(goods.findViewHolderForAdapterPosition(13).itemView, R.id.tv_pro_name));
    }

    @Test
    public void anUnknownShopIsRefusedAndALostSessionFailsTheFollow() {
        login("test", "123456");
        PublicShopActivity unknown = start(PublicShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicShopActivity.class).putExtra("shopId", "999"));
        awaitToast("店铺不存在");
        // With shop 999 unknown, the refusal toast shows and the shop's title view is never laid
        // out.
        assertTrue(unknown.findViewById(R.id.public_shop_title_tv) == null);

        PublicShopActivity shop = enter(new Intent(RuntimeEnvironment.getApplication(), PublicShopActivity.class)
                .putExtra("shopId", "10009"));
        CheckBox follow = (CheckBox) shop.findViewById(R.id.cb_focus);
        // The test account already follows 小王的店.
        assertTrue(follow.isChecked());
        assertEquals("取消关注", follow.getText().toString());
        // Logging out on the server ends the session while the checkbox still shows the follow.
        // The unfollow then fails, the box stays checked and the favourites row remains.
        call("hdapi.login.userLogout", new HashMap<String, String>());
        follow.performClick();
        awaitToast("取消失败!");
        assertTrue(follow.isChecked());
        assertEquals(1, serverRows("shopFavourites", "userId", "10001", "shopId", "10009").size());
    }
}
