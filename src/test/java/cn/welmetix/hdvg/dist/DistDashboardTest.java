/*
 * Checks the distributor dashboard for the shop member: its counters and profile, copying the shop
 * link, the share dialog and the action grid. openDashboard logs in, starts DistActivity and waits
 * until the order count reads 4, which shows the dashboard answer has been applied. Each test then
 * reads views or taps them and checks which screen was started.
 */
package cn.welmetix.hdvg.dist;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.DistActivity;
import cn.welmetix.hdvg.activity.DistBankActivity;
import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.activity.DistSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The distributor's old dashboard: the shop's figures, its link, sharing and the action grid. */
public class DistDashboardTest extends DistTestBase {

    private DistActivity openDashboard() {
        login("shop", "123456");
        DistActivity activity = start(DistActivity.class);
        await(() -> "4".equals(text(activity, R.id.tv_order_count)));
        return activity;
    }

    @Test
    public void dashboardShowsTheShopAndCopiesItsLink() {
        DistActivity activity = openDashboard();
        assertEquals("3", text(activity, R.id.tv_buyer_count));
        assertEquals("5", text(activity, R.id.tv_invited_count));
        // The total shown here, 65.58, is the same figure the profit screen shows as its total.
        assertEquals("65.58", text(activity, R.id.tv_history_price));
        assertEquals("小李的店", text(activity, R.id.tv_user_name));
        assertEquals("好物推荐", text(activity, R.id.tv_about_me));

        click(activity, R.id.rl_copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the shop page, with the member's id 10002 as shop_id.
        assertEquals("https://www.shop.example/wap/shop.html?shop_id=10002",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void shareAndTheActionGridOpenTheirScreens() {
        DistActivity activity = openDashboard();
        click(activity, R.id.rl_share);
        // Sharing opens a dialog rather than a screen. It is dismissed so that later taps reach
        // the activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.rl_income_price);
        started(activity, DistProfitActivity.class.getName());
        // Lets 400 ms pass so the action grid has its tiles before they are read.
        idleFor(400);
        List<View> tiles = rows((RecyclerView) activity.findViewById(R.id.recycle_view));
        // The grid has six tiles: tile 0 opens settings and tile 5 opens the bank card screen.
        assertEquals(6, tiles.size());
        assertEquals("店铺设置", text(tiles.get(0), R.id.item_content_tv));
        tiles.get(0).performClick();
        started(activity, DistSettingActivity.class.getName());
        tiles.get(5).performClick();
        started(activity, DistBankActivity.class.getName());
    }
}
