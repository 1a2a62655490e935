/*
 * Drives the shop settings screen against the test server as the shop account. Each test logs in,
 * starts the screen and waits for the seeded name to show, then edits through a dialog or through
 * the picture picker and crop screen. Results are checked in the screen's views and toasts and
 * also in the distributor record the server keeps for user 10002, so a change that reaches only
 * one side fails.
 */
package cn.welmetix.hdvg.dist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.DistSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shop settings: name, slogan and logo (through the crop replacement). */
public class DistSettingTest extends DistTestBase {

    private DistSettingActivity openSettings() {
        login("shop", "123456");
        DistSettingActivity activity = start(DistSettingActivity.class);
        idleFor(300);
        // The name arrives after a load, so waiting for the seeded name makes later steps start
        // from loaded data; the empty-name test also compares against this name.
        await(() -> "小李的店".equals(text(activity, R.id.tv_shop_name)));
        return activity;
    }

    /** Types into the open edit dialog's field and confirms it. */
    private static void confirmDialog(int fieldId, String value) {
        // Relies on the edit dialog being the most recent one shown, so this is called right after
        // the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(fieldId)).setText(value);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so the work started by the positive button runs before the caller
        // checks its result.
        idle();
    }

    @Test
    public void renameTheShopAndItsSlogan() {
        DistSettingActivity activity = openSettings();
        assertEquals("好物推荐", text(activity, R.id.tv_shop_remark));

        click(activity, R.id.rl_shop_name);
        confirmDialog(R.id.met_name, "李四的好物店");
        awaitToast("店铺名称修改成功");
        // The name is stored in the fenxiao_dpname field of the distributor record of account
        // 10002, the one the shop login uses in these tests.
        assertEquals("李四的好物店", distField("10002", "fenxiao_dpname"));
        assertEquals("李四的好物店", text(activity, R.id.tv_shop_name));

        click(activity, R.id.rl_shop_remark);
        confirmDialog(R.id.met_remark, "每天上新");
        awaitToast("店铺宣传语修改成功");
        assertEquals("每天上新", distField("10002", "fenxiao_descript"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        DistSettingActivity activity = openSettings();
        click(activity, R.id.rl_shop_name);
        confirmDialog(R.id.met_name, "");
        awaitToast("店铺名称不能为空");
        // The refused edit must leave the seeded name on the server as it was.
        assertEquals("小李的店", distField("10002", "fenxiao_dpname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop screen maps the image with real matrices and bitmaps
    public void theLogoIsCroppedAndUploaded() throws Exception {
        DistSettingActivity activity = openSettings();
        click(activity, R.id.rl_shop_header);
        pickPicture(activity, 300, 200);
        crop(activity);
        awaitToast("更新店铺头像成功");
        assertTrue(distField("10002", "fenxiao_simg").contains("/img/upload-"));
        // Exactly one setLogo request shows the cropped picture was uploaded once.
        assertEquals(1, server.received("hdapi.topd.setLogo"));
    }
}
