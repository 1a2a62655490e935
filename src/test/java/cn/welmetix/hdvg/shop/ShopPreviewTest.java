/*
 * Tests the shop as a buyer sees it, entered from the dashboard's preview. enterPreview waits for
 * the navigation bar and for tv_focus to read 收藏, so each test starts on the shop page with the
 * shop not yet a favourite. One test toggles the favourite state twice and opens the discover tab;
 * the other searches, launches the search screen by hand from the started intent and opens a
 * result.
 */
package cn.welmetix.hdvg.shop;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.activity.shop.ShopPreviewActivity;
import cn.welmetix.hdvg.activity.shop.ShopSearchActivity;

import org.junit.Test;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

/** The shop seen as a buyer: favourite, discover and search in the shop. */
public class ShopPreviewTest extends ShopTestBase {

    /** Opens the preview from the dashboard and waits until its countdown enters the shop. */
    private ShopPreviewActivity enterPreview() {
        ShopMainActivity shop = openDashboard();
        // Tapping the preview starts a countdown before the shop is shown, which is why awaitTime
        // runs the clock here.
        click(shop, R.id.rl_preview_shop);
        ShopPreviewActivity preview = follow(shop, ShopPreviewActivity.class);
        awaitTime(() -> preview.findViewById(R.id.rg_nav) != null);
        awaitTime(() -> text(preview, R.id.tv_focus).equals("收藏"));
        return preview;
    }

    @Test
    public void previewShowsTheShopTakesItAsFavouriteAndDiscoversOthers() {
        ShopPreviewActivity preview = enterPreview();
        assertEquals("小李的店", text(preview, R.id.tv_name));
        click(preview, R.id.tv_focus);
        awaitTime(() -> text(preview, R.id.tv_focus).equals("取消收藏"));
        // Favouriting adds one shopFavourites entry for shop 10002, and the second tap removes it.
        assertEquals(1, count("shopFavourites", "shopId", "10002"));
        click(preview, R.id.tv_focus);
        awaitTime(() -> text(preview, R.id.tv_focus).equals("收藏"));
        assertEquals(0, count("shopFavourites", "shopId", "10002"));

        ((RadioGroup) preview.findViewById(R.id.rg_nav)).check(R.id.rb_discover);
        awaitTime(() -> CatalogViews.has(preview, "小王的店"));
        // Switching to the discover tab makes exactly one getFinder request.
        assertEquals(1, server.received("hdapi.topd.getFinder"));
    }

    @Test
    public void searchInTheShopListsItsMatchingProducts() {
        ShopPreviewActivity preview = enterPreview();
        EditText search = (EditText) preview.findViewById(R.id.search_content_et);
        search.setText("坚果");
        // The keyboard's search action, not a button, starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // started only returns the intent, so the next line launches the search screen from it.
        Intent intent = started(preview, ShopSearchActivity.class);
        assertEquals("10002", intent.getStringExtra("shopId"));
        ShopSearchActivity results = start(ShopSearchActivity.class, intent).get();
        // Before the answer the list's one row is its loading footer, so wait for the product itself.
        awaitTime(() -> CatalogViews.has(results, "每日坚果混合装"));
        // Exactly one product matches 坚果 in this shop.
        assertEquals(1, rows(results, R.id.recycle_view));

        row(results, R.id.recycle_view, 0).performClick();
        Intent details = started(results, ProDetailsActivity.class);
        // The shop id is handed on to the product details screen.
        assertEquals("10002", details.getStringExtra("shopId"));
    }
}
