/*
 * Checks what the product details screen shows for product 301, and how the screen reacts to a
 * product taken off sale and to a stopped server. The first test puts two units of SKU 3041 into
 * the logged-in user's cart through the API before opening, so the cart badge should read 2. When
 * logged out, the screen must not request the count at all. In the off-sale and error cases the
 * screen must finish itself.
 */
package cn.welmetix.hdvg.product;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import cn.welmetix.hdvg.activity.ProDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductDetailsTest extends ProductTestBase {

    @Test
    public void detailsShowTheProductItsShopAndTheCartCount() {
        login("test", "123456");
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", "3041");
        params.put("quantity", "2");
        call("hdapi.trade.cart.add", params);

        ProDetailsActivity activity = openProduct("301");
        assertEquals("每日坚果混合装", text(activity, R.id.tv_pro_name));
        assertTrue(text(activity, R.id.tv_pro_price).contains("39.9"));
        assertTrue(text(activity, R.id.tv_pro_sales_volume).contains("1200"));
        // The photo pager has two pages and the promotion row has two tags, both taken from
        // product 301's data.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.asvp_photo)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_promote_tag_container)).getChildCount());
        assertEquals("山野食品旗舰店", text(activity, R.id.tv_shop_name));
        assertEquals("描述相符 4.8", text(activity, R.id.tv_eva_pro));
        // The cart count comes from its own request after the product shows, so its visibility is
        // awaited.
        await(() -> visible(activity, R.id.tv_count));
        assertEquals("2", text(activity, R.id.tv_count));
    }

    @Test
    public void loggedOutTheCartCountIsNotAskedFor() {
        ProDetailsActivity activity = openProduct("301");
        assertFalse(visible(activity, R.id.tv_count));
        // server.received counts the requests made for a method name; zero means the count was
        // never asked for.
        assertEquals(0, server.received("hdapi.trade.cart.getCount"));
    }

    @Test
    public void aProductOffTheShelvesIsAnnouncedAndTheScreenCloses() {
        // The on_sale flag is cleared in the server state before opening, so product 308 loads as
        // off sale.
        server.state().find("items", "item_id", "308").addProperty("on_sale", false);
        ProDetailsActivity activity = openProduct("308");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Advancing the main looper by 1600 ms runs the delayed close that follows the dialog.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNetworkErrorClosesTheScreen() {
        // With the server stopped the details request fails. showDetails also returns when the
        // activity is finishing, so openProduct does not wait for a name that never shows.
        server.stop();
        ProDetailsActivity activity = openProduct("301");
        await(activity::isFinishing);
    }
}
