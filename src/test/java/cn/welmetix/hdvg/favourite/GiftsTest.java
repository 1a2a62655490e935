/*
 * Tests the gift pack shown after a shop is opened, the gift order form, and the gift link a web
 * page calls. The pack screen is reached by posting the showGetPackageSuccess event while the main
 * screen is on the mine tab, and its buttons are checked through the Intents they start and the
 * requests WXAPIFactory records. The gift screen has two steps: choose a product, then fill in the
 * consignee form, whose submission creates a presentOrders row for user 10002. alertAfter waits
 * for a dialog and tells a new AlertDialog from one already seen.
 */
package cn.welmetix.hdvg.favourite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseWebActivity;
import cn.welmetix.hdvg.activity.CityPickerActivity;
import cn.welmetix.hdvg.activity.GetCouponAfterOpenShopActivity;
import cn.welmetix.hdvg.activity.GiftActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.PromotionActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftsTest extends FavouriteTestBase {

    private GetCouponAfterOpenShopActivity openGiftPack() {
        MainActivity main = openMineTab();
        // The main screen reacts to this event tag by starting the gift pack screen, which follow
        // then starts as the system would.
        EventBus.getDefault().post("", "showGetPackageSuccess");
        await(() -> true);
        return follow(main, GetCouponAfterOpenShopActivity.class);
    }

    @Test
    public void theGiftPackAfterOpeningAShopLeadsToRedPacketsShoppingAndSharing() {
        login("shop", "123456");
        GetCouponAfterOpenShopActivity pack = openGiftPack();
        click(pack, R.id.tv_preview);
        // The preview button opens the promotion screen with viewType 4, and buy now opens the
        // main screen with viewType 1.
        assertEquals(4, started(pack, PromotionActivity.class).getIntExtra("viewType", 0));
        click(pack, R.id.tv_buy_now);
        assertEquals(1, started(pack, MainActivity.class).getIntExtra("viewType", 0));

        click(pack, R.id.tv_go_open_shop);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_tv).performClick();
        // Reads the last request sent through WXAPIFactory, the one the WeChat share button just
        // made.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals("开店领红包", sent.message.title);
        // The shared link carries the shop's user id 10002 as fenxiao_tuijuan.
        assertEquals("https://www.store.example/wap/tuijian.html?fenxiao_tuijuan=10002", sent.message.mediaObject.webpageUrl);
    }

    @Test
    public void theGiftPackAsksForALoginBeforeShowingRedPackets() {
        GetCouponAfterOpenShopActivity pack = start(GetCouponAfterOpenShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetCouponAfterOpenShopActivity.class));
        click(pack, R.id.iv_red_package);
        // Without a login the red packet starts a screen for a result with request code 200
        // instead of showing packets.
        assertEquals(200, shadowOf(pack).getNextStartedActivityForResult().requestCode);
    }

    private GiftActivity openGifts() {
        login("shop", "123456");
        return start(GiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class));
    }

    private static void next(GiftActivity gifts) {
        // next_step is a menu item, so it is clicked through the shadow rather than as a view.
        shadowOf(gifts).clickMenuItem(R.id.next_step);
        await(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    @Test
    public void aNewDistributorChoosesAGiftAndGivesTheConsignee() {
        GiftActivity gifts = openGifts();
        // Ticks the box in the cookies row, item 303, which the order must then carry.
        row(shown(gifts, "黄油曲奇饼干")).findViewById(R.id.cb_git).performClick();
        next(gifts);
        type(gifts, R.id.user_name, "李四");
        type(gifts, R.id.met_phone, "13800000002");
        click(gifts, R.id.user_eara);
        Intent pick = shadowOf(gifts).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker answers with names split by slashes and a code after a colon; the screen
        // shows the names joined, so 广东/广州/天河区:440106 reads 广东广州天河区.
        shadowOf(gifts).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", "广东/广州/天河区:440106"));
        await(() -> true);
        assertEquals("广东广州天河区", ((TextView) gifts.findViewById(R.id.user_eara)).getText().toString());
        type(gifts, R.id.user_eara_detail, "天河路2号");
        type(gifts, R.id.git_message, "谢谢");
        click(gifts, R.id.btn_register);

        await(() -> !rows("presentOrders", "user_id", "10002").isEmpty());
        JsonObject order = rows("presentOrders", "user_id", "10002").get(0);
        assertEquals("303", order.get("item_id").getAsString());
        // The order's addr is the area text followed by the detail address.
        assertEquals("广东广州天河区天河路2号", order.get("addr").getAsString());
        assertEquals("13800000002", order.get("mobile").getAsString());
        // With null, the first AlertDialog to show is taken.
        AlertDialog done = alertAfter(null);
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().startsWith("提交成功!"));
        // The prompt waits for the user's choice before the screen closes.
        assertFalse(gifts.isFinishing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only confirming the prompt finishes the screen.
        await(gifts::isFinishing);
    }

    @Test
    public void theConsigneeFormStopsAtTheFirstMissingField() {
        GiftActivity gifts = openGifts();
        next(gifts);
        // next with no product chosen shows a toast and stays on the product step.
        assertEquals("请选择一个你喜欢的产品", ShadowToast.getTextOfLatestToast());
        row(shown(gifts, "冷泡绿茶")).findViewById(R.id.cb_git).performClick();
        next(gifts);
        click(gifts, R.id.btn_register);
        // The form checks its fields in order and stops at the first bad one: the name, then the
        // phone, where 1380000 is refused, then the area.
        assertEquals("请填写收货人姓名!", error(gifts, R.id.user_name).toString());
        type(gifts, R.id.user_name, "李四");
        type(gifts, R.id.met_phone, "1380000");
        click(gifts, R.id.btn_register);
        assertEquals("请输入正确的手机号码!", error(gifts, R.id.met_phone).toString());
        type(gifts, R.id.met_phone, "13800000002");
        click(gifts, R.id.btn_register);
        assertEquals("请选择所在区域!", error(gifts, R.id.user_eara).toString());
        // None of the refused submissions reached the server's sendPresentSubmit API.
        assertEquals(0, server.received("hdapi.topd.sendPresentSubmit"));
    }

    /** A web page's gift link asks the server first: open a shop, take the gift, or it was taken. */
    @Test
    public void aGiftLinkChecksWhetherTheMemberMayTakeAGift() {
        login("test", "123456");
        BaseWebActivity page = start(BaseWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class));
        // onCallback is what the page's gift link runs; for the test account, which has no shop,
        // it ends in a dialog offering to open one.
        page.onCallback();
        AlertDialog openShop = alertAfter(null);
        assertEquals("去开店", openShop.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        login("shop", "123456");
        page.onCallback();
        // For the shop account the check passes and the gift screen is started.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        started(page, GiftActivity.class);

        JsonObject taken = new JsonObject();
        taken.addProperty("user_id", "10002");
        taken.addProperty("item_id", "303");
        // An order for 10002 in presentOrders makes the server report the gift as taken.
        server.state().list("presentOrders").add(taken);
        page.onCallback();
        // Passing the earlier dialog makes the wait skip it until the refusal shows.
        AlertDialog refused = alertAfter(openShop);
        assertEquals("您已领取过礼品", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
    }

    /** Waits for an AlertDialog other than the one given to show. */
    private static AlertDialog alertAfter(AlertDialog before) {
        // Compares by identity, so the dialog passed in never counts even if it is still the
        // latest; null accepts the first AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
