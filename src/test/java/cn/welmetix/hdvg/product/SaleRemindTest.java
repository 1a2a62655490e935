/*
 * Checks the sale reminder on the activity bar of the details screen. Product 305's activity has
 * not started yet, so the bar offers a reminder. openRemindDialog clicks it and returns the
 * dialog; confirm types a number, presses the positive button and idles so that the request and
 * the resulting UI changes run. The tests check three things: a reminder saved for activity 801
 * with the remind button hidden afterwards, the dialog's own errors and the server's refusal, and
 * product 307, whose activity is already running.
 */
package cn.welmetix.hdvg.product;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.welmetix.hdvg.activity.ProDetailsActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SaleRemindTest extends ProductTestBase {

    private AlertDialog openRemindDialog(ProDetailsActivity activity) {
        click(activity, R.id.tv_act_nav_remind);
        // The latest dialog is the one the remind click has just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AlertDialog dialog, String mobile) {
        ((MaterialEditText) dialog.findViewById(R.id.met_mobile)).setText(mobile);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handlers and request callbacks run before the caller makes its
        // checks.
        idle();
    }

    @Test
    public void aReminderIsSetThroughThePhoneDialog() {
        ProDetailsActivity activity = openProduct("305");
        assertTrue(visible(activity, R.id.rl_activity_nav_bar_root));
        assertEquals("原价购买", text(activity, R.id.tv_act_nav_pay));
        assertTrue(text(activity, R.id.tv_activity_end_time).startsWith("距离活动开始"));

        AlertDialog dialog = openRemindDialog(activity);
        confirm(dialog, "13800000009");
        assertFalse(dialog.isShowing());
        await(() -> !rows("sale_reminds", "mobile", "13800000009").isEmpty());
        await(() -> !visible(activity, R.id.tv_act_nav_remind));
        assertEquals("801", rows("sale_reminds", "mobile", "13800000009").get(0).get("activity_id").getAsString());
    }

    @Test
    public void aMalformedNumberGetsTheCodesAnswer() {
        ProDetailsActivity activity = openProduct("305");
        AlertDialog dialog = openRemindDialog(activity);
        MaterialEditText mobile = (MaterialEditText) dialog.findViewById(R.id.met_mobile);
        confirm(dialog, "");
        // An empty number and a 7-digit number are caught in the dialog itself. The field shows an
        // error, the dialog stays open, and no saleRemind request reaches the server, as the count
        // of 0 confirms.
        assertEquals("请输入手机号码", mobile.getError().toString());
        confirm(dialog, "1380000");
        assertEquals("请输入正确的手机号码", mobile.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, server.received("hdapi.activity.saleRemind"));

        // This 11-digit number passes the dialog's checks, so a request is sent. The server's
        // answer comes back as a toast, and the reminder stays on offer.
        confirm(dialog, "23800000001");
        await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(activity, R.id.tv_act_nav_remind));
    }

    @Test
    public void aRunningActivityOffersNoReminderAndPayingSwitchesToTheCartBar() {
        ProDetailsActivity activity = openProduct("307");
        assertFalse(visible(activity, R.id.tv_act_nav_remind));
        assertEquals("立即抢购", text(activity, R.id.tv_act_nav_pay));
        assertTrue(text(activity, R.id.tv_activity_end_time).startsWith("距离活动结束"));
        // During a running activity the price shown is the activity price, 159.
        assertTrue(text(activity, R.id.tv_pro_price).contains("159"));

        click(activity, R.id.tv_act_nav_pay);
        // After the pay click the activity bar is hidden and the regular bar with tv_add and the
        // price layout shows instead.
        assertFalse(visible(activity, R.id.rl_activity_nav_bar_root));
        assertTrue(visible(activity, R.id.tv_add));
        assertTrue(visible(activity, R.id.rl_price_layout));
    }
}
