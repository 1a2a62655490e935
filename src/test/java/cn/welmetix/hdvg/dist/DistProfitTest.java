/*
 * Covers the distributor's profit screen: its figures, the cash-out form, and the details tabs by
 * period. openProfit logs in the shop member and, when asked, gives the distributor record a bank
 * card before the screen starts. It then waits for the counting animation and runs the clock past
 * it, so the figures show their final values. Cash-out needs the verification code the server
 * keeps for member 10002, which code reads from the server state. The form checks the amount
 * against the balance before sending any request, and the server checks the code.
 */
package cn.welmetix.hdvg.dist;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.fragment.dist.DistProfitDetailsFrag;

import org.junit.Test;

import java.util.Arrays;

import cn.welmetix.hdvg.widget.RiseNumberTextView;
import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

/** The distributor's profit, cashing it out and its details by period. */
public class DistProfitTest extends DistTestBase {

    private DistProfitActivity openProfit(boolean bankCard) {
        login("shop", "123456");
        if (bankCard) {
            // The card must be set before the screen starts so that its first load sees it.
            distInfo("10002").addProperty("fenxiao_yhk", "6222021234567890");
        }
        DistProfitActivity activity = start(DistProfitActivity.class);
        idleFor(300);
        // The figures count up for 1.5 s once the answer has come.
        await(() -> ((RiseNumberTextView) activity.findViewById(R.id.rntv_profit_today)).isAnimating());
        // The animation starting shows the answer has arrived. Running 2000 ms more carries it
        // past the 1.5 s count.
        idleFor(2000);
        return activity;
    }

    /** Opens the cash-out form and waits for the amount that can be cashed out. */
    private DistProfitActivity openCashOut() {
        DistProfitActivity activity = openProfit(true);
        click(activity, R.id.btn_profit_apply);
        // The null check is needed because the field exists only once the cash-out form has been
        // shown.
        await(() -> activity.findViewById(R.id.tv_can_withdraw) != null
                && "45.58".equals(text(activity, R.id.tv_can_withdraw)));
        return activity;
    }

    private String code() {
        return server.state().object("distVcodes").getAsJsonObject("10002").get("code").getAsString();
    }

    @Test
    public void cashOutPartOfTheProfit() {
        DistProfitActivity activity = openProfit(true);
        assertEquals("7.98", text(activity, R.id.rntv_profit_today));
        assertEquals("65.58", text(activity, R.id.rntv_profit_total));
        // The balance of 45.58 is what can be cashed out, less than the 65.58 total.
        assertEquals("45.58", text(activity, R.id.rntv_profit_balance));

        click(activity, R.id.btn_profit_apply);
        await(() -> activity.findViewById(R.id.tv_can_withdraw) != null
                && "45.58".equals(text(activity, R.id.tv_can_withdraw)));
        setText(activity, R.id.met_cash, "20");
        setText(activity, R.id.met_code, code());
        click(activity, R.id.btn_apply);
        awaitToast("提现申请已提交");
        // Exactly one pending request (审核中) exists. The amount typed as 20 is stored with two
        // decimals, as 20.00.
        assertEquals(1, serverRows("distCashes", "user_id", "10002", "status", "审核中").size());
        assertEquals("20.00", serverRows("distCashes", "status", "审核中").get(0).get("applyMoney").getAsString());
    }

    @Test
    public void anAmountPastTheBalanceOrAWrongCodeIsRefused() {
        DistProfitActivity activity = openCashOut();
        // 100 is more than the 45.58 balance, so the form marks the field and sends no cash-out
        // request.
        setText(activity, R.id.met_cash, "100");
        setText(activity, R.id.met_code, code());
        click(activity, R.id.btn_apply);
        assertEquals("你最多能申请提现45.58元", ((EditText) activity.findViewById(R.id.met_cash)).getError().toString());
        assertEquals(0, server.received("hdapi.topd.cashed"));

        // A lone "." is not a valid amount, so a different field error is shown.
        setText(activity, R.id.met_cash, ".");
        click(activity, R.id.btn_apply);
        assertEquals("请输入正确的提现金额", ((EditText) activity.findViewById(R.id.met_cash)).getError().toString());

        setText(activity, R.id.met_cash, "20");
        // The "x" prefix guarantees a wrong code, so the server refuses it and no pending request
        // is created.
        setText(activity, R.id.met_code, "x" + code());
        click(activity, R.id.btn_apply);
        awaitToast("验证码错误");
        assertEquals(0, serverRows("distCashes", "status", "审核中").size());
    }

    @Test
    public void withoutABankCardNothingIsCashedOut() {
        DistProfitActivity activity = openProfit(false);
        click(activity, R.id.btn_profit_apply);
        // Without a card, the tap stops at a toast and the cash-out page is never requested.
        awaitToast("请先绑定银行卡");
        assertEquals(0, server.received("hdapi.topd.cashedPage"));
    }

    /** The records list of the details tab for that period ("week", "month", "all"). */
    private static RecyclerView period(DistProfitActivity activity, String mark) {
        // Searches each details fragment's child tabs for the one whose viewType argument matches.
        // Tabs not yet created or without a view are skipped, so callers wait until the result is
        // not null.
        for (Fragment details : activity.getSupportFragmentManager().getFragments()) {
            if (details instanceof DistProfitDetailsFrag) {
                for (Fragment tab : details.getChildFragmentManager().getFragments()) {
                    if (tab != null && tab.getView() != null && mark.equals(tab.getArguments().getString("viewType"))) {
                        return (RecyclerView) tab.getView().findViewById(R.id.recycle_view);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void profitDetailsByPeriod() {
        DistProfitActivity activity = openProfit(false);
        click(activity, R.id.btn_profit_details);
        // The week tab holds two records, newest first: ¥7.98, then ¥19.90.
        await(() -> period(activity, "week") != null && column(period(activity, "week"), R.id.tv_commission).size() == 2);
        assertEquals(Arrays.asList("¥7.98", "¥19.90"), column(period(activity, "week"), R.id.tv_commission));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        await(() -> period(activity, "all") != null && column(period(activity, "all"), R.id.tv_commission).size() == 4);
        assertEquals("¥25.90", column(period(activity, "all"), R.id.tv_commission).get(3));
    }
}
