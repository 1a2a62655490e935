/*
 * Checks two actions on the product details screen, favouriting the product and following its
 * shop, against the test server's itemcollect and shopcollect rows. Each test either logs in or
 * stays logged out, opens a product by id through ProductTestBase, and clicks. Because the
 * requests finish asynchronously, it then waits until the server rows and the button text agree.
 * DeletedFocus subscribes on the event bus to the tag the favourites list listens for, which shows
 * the screen announcing an unfavourite when it was opened with viewType 100. Unfollowing a shop
 * goes through a confirm dialog first.
 */
package cn.welmetix.hdvg.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouriteAndShopTest extends ProductTestBase {

    @Test
    public void favouriteAndUnfavouriteTheProduct() {
        login("test", "123456");
        ProDetailsActivity activity = openProduct("301");
        CheckBox focus = (CheckBox) activity.findViewById(R.id.cb_focus);
        click(activity, R.id.cb_focus);
        // The server row is awaited first and the label second; the checkbox reads 取消收藏 only once
        // the favourite has been applied.
        await(() -> !rows("itemcollect", "item_id", "301").isEmpty());
        await(() -> "取消收藏".equals(focus.getText().toString()));
        assertTrue(focus.isChecked());

        click(activity, R.id.cb_focus);
        await(() -> rows("itemcollect", "item_id", "301").isEmpty());
        await(() -> "收藏".equals(focus.getText().toString()));
        assertFalse(focus.isChecked());
    }

    @Test
    public void loggedOutTheFavouriteIsRefused() {
        ProDetailsActivity activity = openProduct("301");
        click(activity, R.id.cb_focus);
        // Without a login the click is answered by a toast, the checkbox stays unchecked and no
        // row is written.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_focus)).isChecked());
        assertTrue(rows("itemcollect", "item_id", "301").isEmpty());
    }

    /** Receives what the favourites list listens for. */
    public static class DeletedFocus {
        /**
         * Written by onDeleted; it stays null until the event arrives, so the await on "302" fails
         * rather than passing early.
         */
        String proId;

        @Subscriber(tag = "on_notify_delete_focus")
        public void onDeleted(String proId) {
            this.proId = proId;
        }
    }

    @Test
    public void unfavouritingFromTheFavouritesListTellsTheList() {
        login("test", "123456");
        Map<String, String> params = new HashMap<>();
        params.put("item_id", "302");
        params.put("objectType", "goods");
        // The favourite is created directly through the API before the screen opens, so the
        // details screen starts with its checkbox already checked.
        call("hdapi.user.itemcollect.add", params);
        DeletedFocus list = new DeletedFocus();
        EventBus.getDefault().register(list);
        try {
            // Unlike openProduct, this opens the screen with viewType 100; showDetails then picks
            // up the Intent this call started.
            IntentUtils.openProductDetailsWithViewType(RuntimeEnvironment.getApplication(), "302", 100);
            ProDetailsActivity activity = showDetails();
            assertTrue(((CheckBox) activity.findViewById(R.id.cb_focus)).isChecked());
            click(activity, R.id.cb_focus);
            // The event carries the product id, so matching "302" shows the screen announced the
            // right product.
            await(() -> "302".equals(list.proId));
            assertTrue(rows("itemcollect", "item_id", "302").isEmpty());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the receiver on the
            // default bus for later tests.
            EventBus.getDefault().unregister(list);
        }
    }

    @Test
    public void followAndUnfollowTheShop() {
        login("test", "123456");
        ProDetailsActivity activity = openProduct("301");
        assertTrue(visible(activity, R.id.tv_focus_shop));
        click(activity, R.id.tv_focus_shop);
        await(() -> "取消收藏".equals(text(activity, R.id.tv_focus_shop)));
        // Product 301 belongs to shop 201 in the server data, and exactly one follow row must be
        // written.
        assertEquals(1, rows("shopcollect", "shop_id", "201").size());

        click(activity, R.id.tv_focus_shop);
        // Unfollowing asks for confirmation first; the removal only happens after the positive
        // button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows("shopcollect", "shop_id", "201").isEmpty());
        await(() -> "收藏".equals(text(activity, R.id.tv_focus_shop)));
    }

    @Test
    public void goToShopOpensTheShopsWebPage() {
        ProDetailsActivity activity = openProduct("305");
        click(activity, R.id.tv_go_shop);
        Intent web = started(activity, "cn.welmetix.hdvg.activity.BaseWebActivity");
        // The URL and title both come from shop 202, which product 305 belongs to.
        assertEquals("https://www.shop.example/shopcenter.html?shop_id=202", web.getStringExtra("url"));
        assertEquals("棉语服饰专营店", web.getStringExtra("title"));
    }
}
