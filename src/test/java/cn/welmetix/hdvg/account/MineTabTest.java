/*
 * Exercises the mine tab of MainActivity while logged out and while logged in, with the fake
 * server's trades and account records as the data behind it. When logged out, both grid items and
 * order counters lead to the login screen. When logged in, the tests read the profile and order
 * counts from the tab and follow the grid into the user info screen and its coupon and red-package
 * rows. They also run an avatar change from the image chooser, through uCrop, to the upload stored
 * on the server.
 */
package cn.welmetix.hdvg.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.activity.UserInfoActivity;
import cn.welmetix.hdvg.application.APP;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AccountTestBase {

    @Test
    public void loggedOutOffersLoginAndGatesEveryTap() {
        MainActivity main = openMineTab();
        await(() -> main.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE);
        assertFalse(APP.isLoggedIn);
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // Tapping the fourth grid cell while logged out must start LoginActivity.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        started(main, LoginActivity.class);
        click(main, R.id.rl_wait_pay_count);
        started(main, LoginActivity.class);
    }

    @Test
    public void loggedInShowsProfileOrderCountsAndMenu() {
        login("test", "123456");
        // Added before the tab opens so the counts fetched on opening include it; it is given to
        // user 10001, the account read after logging in as test.
        JsonObject trade = new JsonObject();
        trade.addProperty("tid", "t1");
        trade.addProperty("user_id", "10001");
        trade.addProperty("status", "WAIT_BUYER_PAY");
        server.state().list("trades").add(trade);

        MainActivity main = openMineTab();
        // The seed orders hold one of each status; the order added here makes two to pay.
        await(() -> text(main, R.id.tv_wait_pay_count).equals("2"));
        assertEquals("1", text(main, R.id.tv_wait_evaluate_count));
        assertEquals("小张", text(main, R.id.tv_user_name));
        assertEquals("普通会员", text(main, R.id.tv_about_me));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());

        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // The grid has six cells, and the first one opens UserInfoActivity.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        assertEquals("120", text(info, R.id.tv_integral_value));
        click(info, R.id.rl_coupon);
        // The coupon row opens PromotionActivity with viewType 5 and the red-package row with
        // viewType 4; started returns the launched intent so its extra can be read.
        assertEquals(5, started(info, PromotionActivity.class).getIntExtra("viewType", 0));
        click(info, R.id.rl_red_package);
        assertEquals(4, started(info, PromotionActivity.class).getIntExtra("viewType", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop screen maps the image with real matrices and bitmaps
    public void avatarIsChosenCroppedAndUploaded() throws Exception {
        login("test", "123456");
        MainActivity main = openMineTab();
        await(() -> text(main, R.id.tv_user_name).equals("小张"));
        // A real 40 by 30 PNG is written to the cache so the crop screen gets an image file it can
        // decode.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(main, R.id.iv_logo);
        // Tapping the logo opens a chooser, which the test answers with the file's URI as if an
        // image had been picked.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image leads to UCropActivity, and cropAsUser is handed the main screen
        // together with that crop intent.
        cropAsUser(main, started(main, UCropActivity.class));

        await(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new logo value ends in the uploaded file's name, so the text after the last slash is
        // the key into the server's uploads, and a non-empty byte array shows the image arrived.
        String logo = account("10001").get("logo").getAsString();
        assertTrue(server.state().uploads.get(logo.substring(logo.lastIndexOf('/') + 1)).length > 0);
    }
}
