/*
 * Tests the two pay screens and the coupon screen that follows a payment. The static setPaid
 * switches on PayTask and WXAPIFactory decide whether a payment succeeds. @Before places a 146.80
 * order through the same two server calls the confirmation screen makes, and that order yields two
 * trades under one payment id. @After clears both switches and destroys every activity opened
 * through start(). Tests click pay, wait for the screen to finish, and compare the toast with the
 * payment and trade statuses stored on the server.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.ServerTestBase;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;
import tv.gallatia.hdvg.wxapi.WXPayEntryActivity;

import static cn.welmetix.hdvg.CartFixtures.addAddress;
import static cn.welmetix.hdvg.CartFixtures.addLine;
import static cn.welmetix.hdvg.CartFixtures.list;
import static cn.welmetix.hdvg.CartFixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PaymentTest extends ServerTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by placeOrder before each test and used to find the payment and its trades.
     */
    private String paymentId;

    /** An order of 146.80 placed the way the confirmation screen places it. */
    @Before
    public void placeOrder() {
        login("test", "123456");
        addAddress(server, "901", "王五", true);
        addLine(server, "301", "3011", 2);
        addLine(server, "305", "3051", 1);
        Map<String, String> params = new HashMap<>();
        params.put("mode", "cart");
        // The checkout answer's md5_cart_info has to be passed back to create the order.
        String md5 = call("hdapi.trade.cart.checkout", params).getAsJsonObject("data").get("md5_cart_info").getAsString();
        params.put("addr_id", "901");
        params.put("md5_cart_info", md5);
        // No memos and no invoice are sent.
        params.put("mark", "[]");
        params.put("invoice", "{}");
        paymentId = call("hdapi.trade.order.create", params).getAsJsonObject("data").get("payment_id").getAsString();
    }

    @After
    public void unpaidAgain() {
        // The switches are static, so without this reset a paid setting would carry into the next
        // test.
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Settles after setup so the screen's first requests are answered before it is returned.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** ActOrderPay as the confirmation screen starts it after the order was submitted. */
    private ActOrderPay orderPay() {
        return start(ActOrderPay.class, new Intent().putExtra("payment_id", paymentId));
    }

    /** PayActivity as the order list's pay button starts it for an unpaid order. */
    private PayActivity payActivity(String tid) {
        // The screen shows 59.00 for the last trade even though this extra says 79.8, so the shown
        // price does not come from the extra.
        return start(PayActivity.class, new Intent().putExtra("price", 79.8).putExtra("order_num", tid));
    }

    private void awaitFinished(android.app.Activity activity) {
        // The wait ends when the screen finishes, and settling lets the work that follows, such as
        // the toast and the next start, complete.
        await(activity::isFinishing);
        settle();
    }

    private JsonObject payment() {
        return server.state().find("payments", "payment_id", paymentId);
    }

    private List<String> tradeStatuses() {
        List<String> statuses = new ArrayList<>();
        for (JsonObject trade : list(server, "trades")) {
            // A trade without a payment_id compares against null and is left out.
            if (paymentId.equals(trade.has("payment_id") ? trade.get("payment_id").getAsString() : null)) {
                statuses.add(trade.get("status").getAsString());
            }
        }
        return statuses;
    }

    @Test
    public void alipayUnpaidShowsTheFailureAndTheOrderStaysUnpaid() {
        ActOrderPay pay = orderPay();
        assertEquals("146.80", ((TextView) pay.findViewById(R.id.total_price_tv)).getText().toString());

        pay.findViewById(R.id.order_pay_confirm).performClick();
        awaitFinished(pay);

        assertEquals("支付失败或者用户取消", ShadowToast.getTextOfLatestToast());
        // Without payment, the server payment stays "ready".
        assertEquals("ready", payment().get("status").getAsString());
        assertNull(started(pay, GetCouponAfterPayActivity.class));
    }

    @Test
    public void alipayPaidPaysTheOrderAndOpensTheCoupon() {
        PayTask.setPaid(true);
        ActOrderPay pay = orderPay();

        pay.findViewById(R.id.order_pay_confirm).performClick();
        awaitFinished(pay);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("succ", payment().get("status").getAsString());
        // Both trades under the one payment move to WAIT_SELLER_SEND_GOODS.
        assertEquals(2, tradeStatuses().size());
        assertTrue(tradeStatuses().stream().allMatch("WAIT_SELLER_SEND_GOODS"::equals));
        assertEquals(paymentId, started(pay, GetCouponAfterPayActivity.class).getStringExtra("payment_id"));
    }

    @Test
    public void wechatUnpaidSendsThePayRequestAndWaits() {
        ActOrderPay pay = orderPay();
        // The request list is static, so it is cleared to make index 0 this test's request.
        WXAPIFactory.sentRequests.clear();

        pay.findViewById(R.id.payment_weChat_rb).performClick();
        pay.findViewById(R.id.order_pay_confirm).performClick();
        settle();

        PayReq req = (PayReq) WXAPIFactory.sentRequests.get(0);
        // The request carries the prepay id the server stored for this payment.
        assertEquals(payment().get("prepay_id").getAsString(), req.prepayId);
        // Unpaid, the WeChat result screen is not started, so ActOrderPay keeps waiting.
        assertNull(started(pay, WXPayEntryActivity.class));
        assertEquals("ready", payment().get("status").getAsString());
    }

    @Test
    public void wechatPaidAnswersThroughWXPayEntryActivity() {
        WXAPIFactory.setPaid(true);
        ActOrderPay pay = orderPay();
        pay.findViewById(R.id.payment_weChat_rb).performClick();
        pay.findViewById(R.id.order_pay_confirm).performClick();
        settle();

        // The result screen is opened with the very intent the pay step started.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, started(pay, WXPayEntryActivity.class));

        assertTrue(entry.isFinishing());
        assertTrue(pay.isFinishing());
        assertEquals("succ", payment().get("status").getAsString());
        assertNotNull(started(pay, GetCouponAfterPayActivity.class));
    }

    @Test
    public void anUnpaidOrderIsPaidFromPayActivity() {
        PayTask.setPaid(true);
        // The last trade of the placed order is paid on its own; the one before it must stay
        // unpaid.
        String tid = list(server, "trades").get(list(server, "trades").size() - 1).get("tid").getAsString();
        PayActivity pay = payActivity(tid);
        assertTrue(((TextView) pay.findViewById(R.id.tv_price)).getText().toString().contains("59.00"));

        pay.findViewById(R.id.btn_pay).performClick();
        awaitFinished(pay);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_SELLER_SEND_GOODS", server.state().find("trades", "tid", tid).get("status").getAsString());
        assertEquals("WAIT_BUYER_PAY", server.state().find("trades", "tid", list(server, "trades").get(
                list(server, "trades").size() - 2).get("tid").getAsString()).get("status").getAsString());
        assertNotNull(started(pay, GetCouponAfterPayActivity.class));
    }

    @Test
    public void payActivityUnpaidShowsTheFailure() {
        String tid = list(server, "trades").get(list(server, "trades").size() - 1).get("tid").getAsString();
        PayActivity pay = payActivity(tid);

        pay.findViewById(R.id.btn_pay).performClick();
        awaitFinished(pay);

        assertEquals("支付失败或者用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_BUYER_PAY", server.state().find("trades", "tid", tid).get("status").getAsString());
    }

    @Test
    public void theCouponAfterPaymentIsOfferedAndTheCountdownOpensTheOrders() {
        PayTask.setPaid(true);
        ActOrderPay pay = orderPay();
        pay.findViewById(R.id.order_pay_confirm).performClick();
        awaitFinished(pay);

        GetCouponAfterPayActivity coupon = start(GetCouponAfterPayActivity.class,
                started(pay, GetCouponAfterPayActivity.class));
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.iv_get_coupon).getVisibility());
        assertEquals("订单支付成功", ((TextView) coupon.findViewById(R.id.tv_pay_success)).getText().toString());
        // Counts red packets first, because claiming the coupon adds exactly one and marks the
        // payment's bonus as claimed.
        int packets = list(server, "redPackets").size();
        coupon.findViewById(R.id.iv_get_coupon).performClick();
        settle();
        assertEquals(packets + 1, list(server, "redPackets").size());
        assertTrue(payment().get("bonus_claimed").getAsBoolean());

        // Posts a message with what 1 and obj 0 straight to the screen's handler; the assertion
        // below shows it opens DealActivity on tab 2.
        coupon.payHandler.obtainMessage(1, 0).sendToTarget();
        settle();

        assertEquals(2, started(coupon, DealActivity.class).getIntExtra("default_tab", -1));
    }

    @Test
    public void noCouponIsOfferedBeforeAPayment() {
        // The screen is opened with the payment id, but before any payment has succeeded, so the
        // coupon button must stay hidden.
        GetCouponAfterPayActivity coupon = start(GetCouponAfterPayActivity.class,
                new Intent().putExtra("payment_id", paymentId).putExtra("user_id", "10001").putExtra("viewType", 351));

        assertEquals(View.GONE, coupon.findViewById(R.id.iv_get_coupon).getVisibility());
    }
}
