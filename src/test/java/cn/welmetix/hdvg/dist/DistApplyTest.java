/*
 * Walks the distributor application from the tutorial screen, through the fee and area screen, to
 * payment, checking the results in the test server's state. openStep1 starts the tutorial;
 * openStep2 taps it, which runs the status check and starts step 2 for a member who is not yet a
 * distributor. chooseArea returns a city picker result, so a test can reach the pay button with or
 * without an area. PayTask.setPaid settles whether payment succeeds, and the server's distributor
 * record then shows whether a shop was opened.
 */
package cn.welmetix.hdvg.dist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.welmetix.hdvg.activity.CityPickerActivity;
import cn.welmetix.hdvg.activity.DistApplyStep1Activity;
import cn.welmetix.hdvg.activity.DistApplyStep2Activity;
import cn.welmetix.hdvg.activity.GiftActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to become a distributor: the status check, the area, the fee through the pay stand-ins. */
public class DistApplyTest extends DistTestBase {

    /** The tutorial screen as the Mine tab opens it for a member who is no distributor. */
    private DistApplyStep1Activity openStep1() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistApplyStep1Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return start(DistApplyStep1Activity.class, intent);
    }

    /** Taps the tutorial and opens the fee screen that the status check asks for. */
    private DistApplyStep2Activity openStep2() {
        DistApplyStep1Activity step1 = openStep1();
        click(step1, R.id.view_for_click);
        // Step 2 is built from the intent step 1 started, so it gets whatever extras the status
        // check passed on.
        return start(DistApplyStep2Activity.class, started(step1, DistApplyStep2Activity.class.getName()));
    }

    /** Picks the area in the city picker as the user does. */
    private void chooseArea(DistApplyStep2Activity step2) {
        click(step2, R.id.card_view);
        Intent picker = started(step2, CityPickerActivity.class.getName());
        // The result holds province, city and district separated by slashes, then the area code
        // after the colon. The screen shows the names joined as 广东深圳南山区 and stores 440305 as
        // fenxiao_shengid.
        shadowOf(step2).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", "广东/深圳/南山区:440305"));
        // Lets the screen handle the result before the area is read.
        idle();
    }

    @Test
    public void payingTheFeeOpensTheShopAndTheGiftChoice() {
        login("test", "123456");
        DistApplyStep2Activity step2 = openStep2();
        // The fee comes from the server's distributor settings, and it shows as ¥99.00.
        assertEquals("¥99.00", text(step2, R.id.tv_join_price));
        assertEquals("确认支付", text(step2, R.id.btn_pay));
        chooseArea(step2);
        assertEquals("广东深圳南山区", text(step2, R.id.tv_area));

        // The payment outcome is set before the tap, because paying starts as soon as the button
        // is clicked.
        PayTask.setPaid(true);
        click(step2, R.id.btn_pay);
        awaitToast("支付成功");
        // A fenxiao_zt of finish marks the opened shop, and exactly one payment request is sent.
        assertEquals("finish", distField("10001", "fenxiao_zt"));
        assertEquals(1, server.received("hdapi.trade.pay.payment"));
        started(step2, GiftActivity.class.getName());
        assertTrue(step2.isFinishing());
    }

    @Test
    public void withoutAreaOrPaymentNoShopOpens() {
        login("test", "123456");
        DistApplyStep2Activity step2 = openStep2();
        // With no area chosen, the tap is refused on the device with a toast and no payment
        // request is sent.
        click(step2, R.id.btn_pay);
        assertEquals("选择区域地址", toast());
        assertEquals(0, server.received("hdapi.trade.pay.payment"));

        chooseArea(step2);
        click(step2, R.id.btn_pay);
        // This time payment fails: no distributor record is created for 10001 and the screen stays
        // open.
        awaitToast("支付失败或用户取消");
        assertNull(distInfo("10001"));
        assertFalse(step2.isFinishing());
    }

    @Test
    public void aDistributorIsToldTheShopIsOpen() {
        login("shop", "123456");
        DistApplyStep1Activity step1 = openStep1();
        click(step1, R.id.view_for_click);
        awaitToast("您已经开通过店铺了");
        Intent next;
        // Drains every started intent, because the status check may start other screens; none of
        // them may be step 2.
        while ((next = shadowOf(step1).getNextStartedActivity()) != null) {
            assertFalse(DistApplyStep2Activity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void aFreeShopOpensInTheChosenArea() {
        // A fee of "0" relabels the button as free opening and hides the pay layout. The shop then
        // opens with no payment, and the screen closes.
        server.state().object("distSettings").addProperty("fee", "0");
        login("test", "123456");
        DistApplyStep2Activity step2 = openStep2();
        assertEquals("免费开店", text(step2, R.id.btn_pay));
        assertEquals(View.GONE, step2.findViewById(R.id.ll_pay_layout).getVisibility());
        chooseArea(step2);
        click(step2, R.id.btn_pay);
        await(step2::isFinishing);
        assertEquals("440305", distField("10001", "fenxiao_shengid"));
        assertEquals("finish", distField("10001", "fenxiao_zt"));
    }
}
