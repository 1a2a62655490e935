/*
 * Runs the order confirmation screen against the test server. Each test signs in with two cart
 * lines, opens the screen, drives address, shipping, invoice, coupon or red-packet choices, and
 * checks both the shown amounts and the trades, payments and cart the server keeps. open() sets up
 * the screen, settles pending work and lays out its views before any text lookup. next() does the
 * same for an activity the screen started. Each controller is recorded and torn down after the
 * test.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

import static cn.welmetix.hdvg.CartFixtures.addAddress;
import static cn.welmetix.hdvg.CartFixtures.addLine;
import static cn.welmetix.hdvg.CartFixtures.follow;
import static cn.welmetix.hdvg.CartFixtures.list;
import static cn.welmetix.hdvg.CartFixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends ServerTestBase {

    /**
     * Each open() adds its controller here, and closeScreens destroys them in order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The current confirmation screen; next() and total() read from it.
     */
    private OrderConfirmActivity confirm;

    @Before
    public void cart() {
        login("test", "123456");
        // These two lines form the default order: the tests see ¥146.80 with ¥8.0 shipping, so the
        // items come to 138.80.
        addLine(server, "301", "3011", 2);
        addLine(server, "305", "3051", 1);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The confirmation screen as the cart's pay button starts it, once the checkout arrived. */
    private OrderConfirmActivity open() {
        // An empty intent is enough because the screen gets the checked cart from the server.
        ActivityController<OrderConfirmActivity> controller =
                Robolectric.buildActivity(OrderConfirmActivity.class, new Intent()).setup();
        opened.add(controller);
        confirm = controller.get();
        // Settling before layout lets the views filled from the checkout answer take part in the
        // text lookups.
        settle();
        CatalogViews.layout(confirm);
        return confirm;
    }

    private <T extends android.app.Activity> T next(Class<T> type) {
        // Every sub-screen in these tests is started by the confirmation screen, so the intent is
        // taken from it.
        T activity = follow(confirm, type);
        settle();
        CatalogViews.layout(activity);
        return activity;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String total() {
        return text(confirm, R.id.order_total_price_tv);
    }

    /** Clicks the nearest ancestor of the shown text that has a click listener. */
    private static void clickText(android.app.Activity activity, String text) {
        View view = CatalogViews.find(activity, text);
        // Climbs from the text's view to the first ancestor with a click listener; such an
        // ancestor must exist, since above the root the parent is not a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settles so any request the click sends is answered before the next step.
        settle();
    }

    /** The first shown view of that id (list rows repeat ids in their hidden parts). */
    private static View shown(View view, int id) {
        // Searches depth-first in child order and returns the first match that is shown, or null.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks the first trade of that shop for user 10001 that carries a payment_id, meaning one
     * created by submitting; null if there is none.
     */
    private JsonObject trade(String shopId) {
        for (JsonObject trade : list(server, "trades")) {
            if (trade.get("shop_id").getAsString().equals(shopId) && trade.get("user_id").getAsString().equals("10001")
                    && trade.has("payment_id")) {
                return trade;
            }
        }
        return null;
    }

    @Test
    public void confirmShowsTheAddressItemsShippingAndTotal() {
        addAddress(server, "901", "王五", true);

        open();

        assertEquals("王五", text(confirm, R.id.tv_name));
        assertEquals("王五的地址", text(confirm, R.id.tv_address_details));
        assertTrue(CatalogViews.has(confirm, "每日坚果混合装"));
        assertTrue(CatalogViews.has(confirm, "快递包邮"));
        // ¥8.0 is the default shipping template's fee, which the ¥146.80 total includes.
        assertEquals("¥8.0", text(confirm, R.id.order_transport_expense));
        assertEquals("¥146.80", total());
    }

    @Test
    public void anotherShippingTemplateChangesTheTotal() {
        addAddress(server, "901", "王五", true);
        open();

        clickText(confirm, "快递");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.express_lv)).performItemClick(null, 1, 1);
        settle();

        // 146.80 − 8.0 + 15.0 gives the new ¥153.80.
        assertEquals("¥153.80", total());
        assertEquals("¥15.0", text(confirm, R.id.order_transport_expense));
        // The change is sent to the server exactly once.
        assertEquals(1, server.received("hdapi.cart.changeTmpl"));
    }

    @Test
    public void submittingCreatesAnUnpaidOrderFromTheCheckedItems() {
        addAddress(server, "901", "王五", true);
        addLine(server, "308", "3081", 1);
        // get(2) is the third line added, item 308; unchecking it keeps it out of the order and in
        // the cart.
        list(server, "cart").get(2).addProperty("is_checked", false);
        open();
        ((EditText) shown(confirm.getWindow().getDecorView(), R.id.order_group_message)).setText("周末送货");
        // The invoice popup steps are: ask for an invoice, choose a company title, enter it,
        // confirm.
        confirm.findViewById(R.id.rl_receipt).performClick();
        View receipt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        receipt.findViewById(R.id.check_receipt_yes).performClick();
        receipt.findViewById(R.id.receipt_company).performClick();
        ((EditText) receipt.findViewById(R.id.receipt_editor)).setText("某某公司");
        receipt.findViewById(R.id.receipt_confirm).performClick();

        confirm.findViewById(R.id.order_pay_btn).performClick();
        settle();

        // Submitting starts the pay screen with the new payment id and closes the confirmation.
        Intent pay = started(confirm, ActOrderPay.class);
        assertNotNull(pay);
        assertTrue(confirm.isFinishing());
        JsonObject trade = trade("201");
        assertEquals(pay.getStringExtra("payment_id"), trade.get("payment_id").getAsString());
        assertEquals("WAIT_BUYER_PAY", trade.get("status").getAsString());
        assertEquals("周末送货", trade.get("trade_memo").getAsString());
        assertEquals("1", trade.get("need_invoice").getAsString());
        assertEquals("某某公司", trade.getAsJsonObject("invoice").get("invoice_content").getAsString());
        // The checked items belong to shops 201 and 202, and each gets its own unpaid trade.
        assertEquals("WAIT_BUYER_PAY", trade("202").get("status").getAsString());
        // The single payment's amount equals the shown total.
        assertEquals("146.80", list(server, "payments").get(0).get("cur_money").getAsString());
        // Only the unchecked item 308 is left in the cart.
        assertEquals(1, list(server, "cart").size());
        assertEquals("308", list(server, "cart").get(0).get("item_id").getAsString());
    }

    @Test
    public void submittingWithoutAnAddressSendsTheUserToPickOne() {
        open();

        // No settle here: the toast and the picker start are asserted right after the click.
        confirm.findViewById(R.id.order_pay_btn).performClick();

        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // viewType 5 is the FrameActivity that serves as the address picker in these tests.
        assertEquals(5, started(confirm, FrameActivity.class).getIntExtra("viewType", 0));
        // No submitted trade may exist for shop 201.
        assertTrue(list(server, "trades").isEmpty() || trade("201") == null);
    }

    @Test
    public void aRedPacketWithoutAnAddressSendsTheUserToPickOne() {
        open();

        confirm.findViewById(R.id.rl_red_package).performClick();
        PromotionActivity packets = next(PromotionActivity.class);
        clickText(packets, "新人红包");
        packets.findViewById(R.id.promotion_confirm).performClick();
        settle();

        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(5, started(confirm, FrameActivity.class).getIntExtra("viewType", 0));
    }

    @Test
    public void checkingOutMoreThanTheStockClosesTheScreen() {
        addAddress(server, "901", "王五", true);
        // Six of item 308 exceed its stock, so the screen refuses the checkout as soon as it
        // opens.
        addLine(server, "308", "3081", 6);

        open();

        assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void pickingAnotherAddressChangesTheOrdersAddress() {
        addAddress(server, "901", "王五", true);
        addAddress(server, "902", "赵六", false);
        open();

        confirm.findViewById(R.id.card_view).performClick();
        FrameActivity picker = next(FrameActivity.class);
        // Picking a row closes the picker, shows the name on the confirmation screen and sends one
        // address change.
        clickText(picker, "赵六");

        assertTrue(picker.isFinishing());
        assertEquals("赵六", text(confirm, R.id.tv_name));
        assertEquals(1, server.received("hdapi.cart.changeAddr"));
        confirm.findViewById(R.id.order_pay_btn).performClick();
        settle();
        // The submitted trade carries the newly picked receiver.
        assertEquals("赵六", trade("201").get("receiver_name").getAsString());
    }

    @Test
    public void aCouponLowersTheTotal() {
        addAddress(server, "901", "王五", true);
        open();

        clickText(confirm, "使用优惠劵");
        PromotionActivity coupons = next(PromotionActivity.class);
        clickText(coupons, "SHANYE10");
        coupons.findViewById(R.id.promotion_confirm).performClick();
        settle();

        assertTrue(coupons.isFinishing());
        // SHANYE10 takes ¥10.0 off: 146.80 − 10.0 = 136.80.
        assertEquals("¥136.80", total());
        assertEquals("¥10.0", text(confirm, R.id.bot_pro_promotion));
    }

    @Test
    public void aCouponBelowItsMinimumIsRefused() {
        addAddress(server, "901", "王五", true);
        open();

        clickText(confirm, "使用优惠劵");
        PromotionActivity coupons = next(PromotionActivity.class);
        clickText(coupons, "SHANYE30");
        coupons.findViewById(R.id.promotion_confirm).performClick();
        settle();

        assertEquals("未满足优惠券的使用条件", ShadowToast.getTextOfLatestToast());
        // SHANYE30's minimum is not met, so the total stays ¥146.80.
        assertEquals("¥146.80", total());
    }

    @Test
    public void aRedPacketLowersTheTotal() {
        addAddress(server, "901", "王五", true);
        open();

        confirm.findViewById(R.id.rl_red_package).performClick();
        PromotionActivity packets = next(PromotionActivity.class);
        // Only some red packets are offered; "购物红包" must not be in the list.
        assertFalse(CatalogViews.has(packets, "购物红包"));
        clickText(packets, "新人红包");
        packets.findViewById(R.id.promotion_confirm).performClick();
        settle();

        assertEquals("新人红包", text(confirm, R.id.order_red_package));
        // The new-user packet takes ¥20.00 off: 146.80 − 20.00 = 126.80.
        assertEquals("¥126.80", total());
        assertEquals("¥20.00", text(confirm, R.id.order_red_package_final));
    }
}
