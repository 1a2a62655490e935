/*
 * Tests the product page's spec dialog and adding to the cart, comparing what the screens show
 * with the rows the server stores. specDialog finds the dialog in the child fragment manager of
 * the page's top fragment. choose taps one value in one spec row, and cartOf reads a user's cart
 * rows from the server. The tests cover price and stock per SKU, two-spec SKU selection with a
 * sold-out marker, adding with and without a chosen SKU, a stock refusal from the server, the
 * logged-out login round trip, and the cart button.
 */
package cn.welmetix.hdvg.product;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.fragment.FmProDetailsTop;
import cn.welmetix.hdvg.fragment.dialog.SpecDialogFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpecAndCartTest extends ProductTestBase {

    /**
     * Returns null if there is no FmProDetailsTop or no fragment with that tag, which lets a test
     * check that the dialog has gone. The cast fails if some other fragment type holds the tag.
     */
    private static SpecDialogFragment specDialog(ProDetailsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FmProDetailsTop) {
                return (SpecDialogFragment) f.getChildFragmentManager().findFragmentByTag("specDialogFragment");
            }
        }
        return null;
    }

    /** Taps value j of the spec in row i of the spec dialog. */
    private static void choose(SpecDialogFragment dialog, int i, int j) {
        ListView list = (ListView) dialog.getView().findViewById(R.id.lv_spec);
        // Builds a new row from the adapter instead of finding one on screen, so it works before
        // the list is laid out. The click acts through the listeners the adapter put on this new
        // view.
        View row = list.getAdapter().getView(i, null, list);
        ((ViewGroup) row.findViewById(R.id.spec_param_rg)).getChildAt(j).performClick();
        // Lets the dialog and the page update their price, stock and spec text before the caller
        // asserts on them.
        idle();
    }

    private List<JsonObject> cartOf(String userId) {
        // Reads the server's cart table filtered on user_id, so the checks see what was really
        // stored and not what the app cached.
        return rows("cart", "user_id", userId);
    }

    @Test
    public void choosingASpecShowsThatSkusPriceAndStock() {
        ProDetailsActivity activity = openProduct("301");
        click(activity, R.id.rl_spec_choose);
        SpecDialogFragment dialog = specDialog(activity);
        View view = dialog.getView();
        assertTrue(text(view, R.id.pop_product_price_tv).contains("39.9"));
        assertEquals("库存80件", text(view, R.id.pop_product_stock_tv));

        // Taking the second value of the first spec changes the price from 39.9 to 69.9 and the
        // stock from 80 to 40. The page's spec line and price follow the choice as well.
        choose(dialog, 0, 1);
        assertTrue(text(view, R.id.pop_product_price_tv).contains("69.9"));
        assertEquals("库存40件", text(view, R.id.pop_product_stock_tv));
        assertEquals("已选：规格:500g", text(activity, R.id.tv_spec_choose));
        assertTrue(text(activity, R.id.tv_pro_price).contains("69.9"));
    }

    @Test
    public void twoSpecsPickTheirSkuAndAnEmptyOneIsMarkedSoldOut() {
        ProDetailsActivity activity = openProduct("305");
        click(activity, R.id.rl_spec_choose);
        SpecDialogFragment dialog = specDialog(activity);
        choose(dialog, 0, 1);
        // With only the first of two specs chosen, no SKU is settled yet, so the sold-out marker
        // stays hidden. Choosing the second spec settles an SKU with no stock, and the marker
        // shows.
        assertFalse(dialog.getView().findViewById(R.id.product_details_sold_out_iv).getVisibility() == View.VISIBLE);
        choose(dialog, 1, 1);
        assertEquals("已选：尺码:L 颜色:黑色", text(activity, R.id.tv_spec_choose));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.product_details_sold_out_iv).getVisibility());
    }

    @Test
    public void addingWithNoSkuChosenOpensTheSpecDialogAndItsConfirmAdds() {
        login("test", "123456");
        ProDetailsActivity activity = openProduct("301");
        // With no SKU chosen, the add button opens the spec dialog instead of adding, so the cart
        // is still empty right after.
        click(activity, R.id.tv_add);
        SpecDialogFragment dialog = specDialog(activity);
        assertNotNull(dialog);
        assertTrue(cartOf("10001").isEmpty());

        choose(dialog, 0, 1);
        dialog.getView().findViewById(R.id.btn_positive).performClick();
        // The add is asynchronous, so the test polls the server. SKU 3012 is the one for the
        // chosen second value, and the dialog is gone once it is confirmed.
        await(() -> !cartOf("10001").isEmpty());
        assertEquals("3012", cartOf("10001").get(0).get("sku_id").getAsString());
        assertNull(specDialog(activity));
    }

    @Test
    public void addToCartStoresTheLineAndCountsIt() {
        login("test", "123456");
        ProDetailsActivity activity = openProduct("303");
        click(activity, R.id.tv_add);
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        click(activity, R.id.tv_add);
        // The badge shows once the count that the add asks for again has come back.
        await(() -> "2".equals(text(activity, R.id.tv_count)) && visible(activity, R.id.tv_count));

        // Two adds of the same product merge into one line with quantity 2 instead of making a
        // second line.
        List<JsonObject> cart = cartOf("10001");
        assertEquals(1, cart.size());
        assertEquals("3031", cart.get(0).get("sku_id").getAsString());
        assertEquals(2, cart.get(0).get("quantity").getAsInt());
    }

    @Test
    public void aSkuOutOfStockGetsTheServersAnswer() {
        login("test", "123456");
        ProDetailsActivity activity = openProduct("302");
        click(activity, R.id.rl_spec_choose);
        SpecDialogFragment dialog = specDialog(activity);
        choose(dialog, 0, 1);
        dialog.getView().findViewById(R.id.btn_positive).performClick();
        // The refusal text comes from the server's answer, and nothing is stored in the cart.
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cartOf("10001").isEmpty());
    }

    @Test
    public void loggedOutAddOpensLoginForResultAndIsRetriedAfterLogin() {
        ProDetailsActivity activity = openProduct("303");
        click(activity, R.id.tv_add);
        ShadowActivity.IntentForResult login = null;
        // Skips any activity started for result that is not the login screen, waiting for each one
        // in turn. If the login screen never starts, the await gives up.
        while (login == null || !login.intent.getComponent().getClassName().endsWith(".LoginActivity")) {
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            login = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Request code 300 ties the login result back to the add-to-cart action.
        assertEquals(300, login.requestCode);

        // What LoginActivity does on success for its action 300.
        login("test", "123456");
        // The retry runs when an empty string is posted with the addCart tag on the default
        // EventBus. It must come after login so the retried add has a session.
        EventBus.getDefault().post("", "addCart");
        await(() -> !cartOf("10001").isEmpty());
        assertEquals("3031", cartOf("10001").get(0).get("sku_id").getAsString());
    }

    @Test
    public void theCartButtonOpensTheMainScreensCartTab() {
        ProDetailsActivity activity = openProduct("303");
        click(activity, R.id.rl_cart);
        Intent main = started(activity, "cn.welmetix.hdvg.activity.MainActivity");
        // viewType 2 asks the main screen for its cart tab.
        assertEquals(2, main.getIntExtra("viewType", 0));
    }
}
