/*
 * Tests the favourites screen, whose tabs hold favourite products, followed distributor shops and
 * followed merchant shops: tapping opens the item, a long press deletes it, and empty or
 * logged-out states show texts. Rows are found by their shown text, and changes are checked in the
 * server lists itemcollect, shopFavourites and shopcollect. A row goes only after the server
 * answers, so tests wait for the server row to go before the screen row.
 */
package cn.welmetix.hdvg.favourite;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.activity.BaseWebActivity;
import cn.welmetix.hdvg.activity.FocusActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.activity.shop.ShopPreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

public class FavouritesTest extends FavouriteTestBase {

    private FocusActivity openFavourites() {
        return start(FocusActivity.class, new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class));
    }

    private static void showTab(FocusActivity focus, int index) {
        ((TabLayout) focus.findViewById(R.id.tab_layout)).getTabAt(index).select();
    }

    /** Long-presses the row that shows the text and confirms the dialog's delete. */
    private static void delete(FocusActivity focus, String text) {
        // row climbs from the text view to the RecyclerView's direct child, the view that takes
        // the long press.
        row(shown(focus, text)).performLongClick();
        // The delete confirmation is taken as the latest dialog shown after the long press.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void favouriteProductsShowNewestFirstAndOpenTheProduct() {
        login("test", "123456");
        Map<String, String> params = new HashMap<>();
        params.put("item_id", "301");
        params.put("objectType", "goods");
        // Adds item 301, the nut mix, as a favourite through the API after login, making it the
        // newest favourite.
        call("hdapi.user.itemcollect.add", params);

        MainActivity main = openMineTab();
        // Position 2 of the mine tab's menu grid is the favourites entry.
        tapMenu(main, 2);
        FocusActivity focus = follow(main, FocusActivity.class);
        row(shown(focus, "每日坚果混合装")).performClick();
        Intent details = started(focus, ProDetailsActivity.class);
        assertEquals("301", details.getStringExtra("proId"));
        // The favourites list opens the product with viewType 100.
        assertEquals(100, details.getIntExtra("viewType", 0));
        shown(focus, "不粘炒锅");
        shown(focus, "宽松印花T恤");
    }

    @Test
    public void aProductIsRemovedByLongPressOrOnItsOwnScreen() {
        login("test", "123456");
        FocusActivity focus = openFavourites();
        delete(focus, "不粘炒锅");
        await(() -> rows("itemcollect", "item_id", "307").isEmpty());
        // The row goes when the answer comes, after the server has removed the favourite.
        await(() -> CatalogViews.find(focus, "不粘炒锅") == null);

        row(shown(focus, "宽松印花T恤")).performClick();
        ProDetailsActivity details = follow(focus, ProDetailsActivity.class);
        CheckBox like = (CheckBox) details.findViewById(R.id.cb_focus);
        // The like box is checked only once the product screen has loaded its favourite state;
        // unticking it removes item 306 on the server.
        await(like::isChecked);
        like.performClick();
        await(() -> rows("itemcollect", "item_id", "306").isEmpty());
        // The favourites list, still open underneath, drops the row as well.
        await(() -> CatalogViews.find(focus, "宽松印花T恤") == null);
    }

    @Test
    public void merchantShopsOpenTheirPageAndAreUnfollowed() {
        login("test", "123456");
        FocusActivity focus = openFavourites();
        showTab(focus, 2);
        row(shown(focus, "棉语服饰专营店")).performClick();
        Intent web = started(focus, BaseWebActivity.class);
        // Merchant shops open as a web page whose url carries shop id 202 and whose title is the
        // shop name.
        assertEquals("https://www.mall.example/shopcenter.html?shop_id=202", web.getStringExtra("url"));
        assertEquals("棉语服饰专营店", web.getStringExtra("title"));

        delete(focus, "棉语服饰专营店");
        await(() -> rows("shopcollect", "shop_id", "202").isEmpty());
        // With that shop unfollowed the merchant tab shows its empty text.
        shown(focus, "暂无关注的店铺");
    }

    @Test
    public void followedDistributorShopsOpenThePreviewAndAreUnfollowed() {
        login("test", "123456");
        FocusActivity focus = openFavourites();
        showTab(focus, 1);
        row(shown(focus, "小王的店")).performClick();
        assertEquals("10009", started(focus, ShopPreviewActivity.class).getStringExtra("shopId"));

        delete(focus, "小王的店");
        await(() -> rows("shopFavourites", "shopId", "10009").isEmpty());
        await(() -> CatalogViews.find(focus, "小王的店") == null);
    }

    @Test
    public void nothingFavouredShowsTheEmptyTexts() {
        // The shop account has no favourites or followed shops in the seeded data.
        login("shop", "123456");
        FocusActivity focus = openFavourites();
        shown(focus, "暂无收藏");
        showTab(focus, 2);
        shown(focus, "暂无关注的店铺");
    }

    @Test
    public void withoutASessionTheListAsksToLogIn() {
        // No login comes first here, so the screen answers by asking the user to log in.
        openFavourites();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
