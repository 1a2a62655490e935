/*
 * Exercises MainActivity's cart tab against the fake server's cart. Each test logs in and seeds
 * cart lines with addLine, opens the tab through its navigation button, and acts on rows found by
 * product title. It then compares the shown total with the server's cart records, which line reads
 * by item id. The controller kept in a field lets closeMain take the activity down after every
 * test that opened it.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.OrderConfirmActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static cn.welmetix.hdvg.CartFixtures.addLine;
import static cn.welmetix.hdvg.CartFixtures.list;
import static cn.welmetix.hdvg.CartFixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTabTest extends ServerTestBase {

    /**
     * Set by openCart. It stays null in a test that never opens the tab, and closeMain relies on
     * that to skip the teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void closeMain() {
        if (controller != null) {
            // Runs the activity through pause, stop and destroy, so it does not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity as the launcher shows it, switched to the cart tab by its navigation button. */
    private FmCart openCart() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.ll_cart).performClick();
        // The tab's fragment is looked up under the string form of ll_cart's id, so the test waits
        // until it exists before casting it to FmCart.
        await(() -> main.findFragmentByTag(String.valueOf(R.id.ll_cart)) != null);
        return (FmCart) main.findFragmentByTag(String.valueOf(R.id.ll_cart));
    }

    /** The cart tab once the server's cart is shown. */
    private FmCart openFilledCart() {
        FmCart cart = openCart();
        // The adapter stays null when the cart is empty, as anEmptyCartShowsItsEmptyView checks,
        // so a non-null adapter marks a shown cart. The layout then runs before any row is looked
        // up by its text.
        await(() -> cart.adapter != null);
        CatalogViews.layout(main);
        return cart;
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.cart_total_price_tv)).getText().toString();
    }

    /** Clicks the view of that id in the cart row of the product with that title. */
    private void clickInRow(String title, int id) {
        ((View) CatalogViews.find(main, title).getParent()).findViewById(id).performClick();
    }

    private JsonObject line(String itemId) {
        // Scans the server's cart list by item_id and returns null when the item is gone, as after
        // a delete.
        for (JsonObject line : list(server, "cart")) {
            if (line.get("item_id").getAsString().equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void cartTabShowsTheServersCartByShopWithTheTotal() {
        login("test", "123456");
        addLine(server, "301", "3011", 2);
        addLine(server, "305", "3051", 1);

        FmCart cart = openFilledCart();

        assertEquals(2, cart.adapter.getGroupCount());
        assertTrue(CatalogViews.has(main, "每日坚果混合装"));
        assertTrue(CatalogViews.has(main, "规格：250g"));
        assertTrue(CatalogViews.has(main, "尺码：M，颜色：白色"));
        // Two 301 units at 39.9 plus one 305 at 59.0 give 79.8 + 59.0 = 138.8. These prices follow
        // from the totals this class checks.
        assertEquals("138.8", total());
    }

    @Test
    public void checkingAndQuantitiesChangeTheServersCartAndTheTotal() {
        login("test", "123456");
        addLine(server, "301", "3011", 2);
        addLine(server, "305", "3051", 1);
        openFilledCart();

        clickInRow("纯棉圆领T恤", R.id.cart_list_item_cb);
        // Unchecking the 纯棉圆领T恤 line (305) leaves only 2 × 39.9 = 79.8, and the server's line
        // records the uncheck.
        await(() -> total().equals("79.8"));
        assertFalse(line("305").get("is_checked").getAsBoolean());

        clickInRow("每日坚果混合装", R.id.cart_add_count_tv);
        // One more 301 unit gives 3 × 39.9 = 119.7, and the server's quantity becomes 3.
        await(() -> total().equals("119.7"));
        assertEquals(3, line("301").get("quantity").getAsInt());

        main.findViewById(R.id.cart_bottom_cb).performClick();
        // The bottom box checks every line again (119.7 + 59.0 = 178.7), and paying then starts
        // OrderConfirmActivity.
        await(() -> total().equals("178.7"));
        main.findViewById(R.id.cart_pay_btn).performClick();
        assertNotNull(started(main, OrderConfirmActivity.class));

        main.findViewById(R.id.cart_bottom_cb).performClick();
        // Tapping the bottom box again unchecks all lines, and the total drops to 0.0. Paying then
        // only shows the choose-items toast, and the server's lines are unchecked.
        await(() -> total().equals("0.0"));
        main.findViewById(R.id.cart_pay_btn).performClick();
        assertEquals("请选择您要购买的商品!", ShadowToast.getTextOfLatestToast());
        assertFalse(line("301").get("is_checked").getAsBoolean());
    }

    @Test
    public void aQuantityStopsAtTheStock() {
        login("test", "123456");
        addLine(server, "308", "3081", 5);
        openFilledCart();

        clickInRow("铸铁汤锅", R.id.cart_add_count_tv);

        // With the quantity at 5, one more tap is refused with the stock toast, and the server's
        // quantity stays 5.
        assertEquals("该商品库存不足...", ShadowToast.getTextOfLatestToast());
        assertEquals(5, line("308").get("quantity").getAsInt());
    }

    @Test
    public void deletingRemovesTheCheckedItemsFromTheServer() {
        login("test", "123456");
        addLine(server, "301", "3011", 2);
        addLine(server, "305", "3051", 1);
        openFilledCart();
        clickInRow("纯棉圆领T恤", R.id.cart_list_item_cb);
        await(() -> total().equals("79.8"));

        main.findViewById(R.id.cart_top_delete_tv).performClick();
        // The first confirm starts the delete. The dialog then shows 删除成功!, and its confirm button
        // is pressed again to close it before the relayout.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(() -> "删除成功!".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        CatalogViews.layout(main);

        assertEquals(1, list(server, "cart").size());
        assertNotNull(line("305"));
        assertFalse(CatalogViews.has(main, "每日坚果混合装"));
        assertTrue(CatalogViews.has(main, "纯棉圆领T恤"));
    }

    @Test
    public void deletingWithNothingCheckedAsksForAChoice() {
        login("test", "123456");
        addLine(server, "305", "3051", 1);
        openFilledCart();
        clickInRow("纯棉圆领T恤", R.id.cart_list_item_cb);
        await(() -> total().equals("0.0"));

        main.findViewById(R.id.cart_top_delete_tv).performClick();

        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // With no line checked, delete only shows the toast, and no SweetAlertDialog comes up.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void anEmptyCartShowsItsEmptyView() {
        login("test", "123456");

        FmCart cart = openCart();
        settle();

        // Exactly one getCartInfo request is made. The empty answer leaves the adapter null, the
        // bottom check box disabled and the bar hidden, and it shows the no-data view.
        assertEquals(1, server.received("hdapi.trade.cart.getCartInfo"));
        assertNull(cart.adapter);
        assertFalse(cart.bottomCheckBox.isEnabled());
        assertEquals(View.GONE, cart.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_no_data).getVisibility());
    }

    @Test
    public void loggedOutTheCartTabLeadsToLogin() {
        openCart();

        // Without a login the tab starts LoginActivity, and the wait allows for that start coming
        // after the tab opens.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(started(main, LoginActivity.class));
    }
}
