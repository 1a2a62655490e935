/*
 * Drives PromotionActivity against the fake API server's state to check the member's red packets
 * and coupons. Each test logs in, first edits server.state() where it needs a special case, then
 * opens the list in one of two ways: through the mine tab's member info screen, or directly with a
 * viewType extra (4 for the red packets, 5 for the coupons, as these tests use it). Assertions
 * find views by the text they show and then work on the card row that holds them.
 */
package cn.welmetix.hdvg.favourite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.activity.UserInfoActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;

public class RedPacketsAndCouponsTest extends FavouriteTestBase {

    /** UserInfoActivity, reached from the mine tab's first menu entry. */
    private UserInfoActivity openMemberInfo() {
        login("test", "123456");
        MainActivity main = openMineTab();
        tapMenu(main, 0);
        return follow(main, UserInfoActivity.class);
    }

    /**
     * Starts PromotionActivity without the member info screen, so the caller must log in first, as
     * every test using it does.
     */
    private PromotionActivity openAccountList(int viewType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class);
        intent.putExtra("viewType", viewType);
        return start(PromotionActivity.class, intent);
    }

    /** The title shown on the card that shows the text. */
    private static String titleOfCard(PromotionActivity screen, String text) {
        // Finds the view showing the text, climbs to its card row with row, and reads that row's
        // red_package_title, so a status label such as 已失效 is tied to the card it sits on.
        return ((TextView) row(shown(screen, text)).findViewById(R.id.red_package_title)).getText().toString();
    }

    @Test
    public void myRedPacketsListTheAccountsPacketsAndGoShopping() {
        UserInfoActivity info = openMemberInfo();
        click(info, R.id.rl_red_package);
        PromotionActivity packets = follow(info, PromotionActivity.class);
        shown(packets, "¥20.00");
        row(shown(packets, "购物红包")).performClick();
        started(packets, LimitedBuyActivity.class);
        // Tapping a packet row only opens LimitedBuyActivity, and the promotion_confirm button
        // stays hidden on this list.
        assertEquals(View.GONE, packets.findViewById(R.id.promotion_confirm).getVisibility());
    }

    @Test
    public void aSpentRedPacketShowsAsNoLongerValid() {
        // Setting next_money of card 702 to 0 before login is what this test expects to turn that
        // card into the 已失效 one, still titled 购物红包 and showing ¥50.00.
        server.state().find("redPackets", "card_id", "702").addProperty("next_money", 0);
        login("test", "123456");
        PromotionActivity packets = openAccountList(4);
        assertEquals("购物红包", titleOfCard(packets, "已失效"));
        shown(packets, "¥50.00");
    }

    @Test
    public void myCouponsListTheAccountsCouponsAndGoShopping() {
        UserInfoActivity info = openMemberInfo();
        click(info, R.id.rl_coupon);
        PromotionActivity coupons = follow(info, PromotionActivity.class);
        shown(coupons, "SHANYE10");
        shown(coupons, "SHANYE30");
        assertEquals("MIANYU5", titleOfCard(coupons, "已失效"));
        row(shown(coupons, "SHANYE10")).performClick();
        started(coupons, LimitedBuyActivity.class);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfCoupons() {
        // Adds 11 copies of coupon 601 with ids 91 to 911 and codes EXTRA1 to EXTRA11, which
        // brings the account's coupons to the 14 checked below, too many for the first page.
        for (int i = 1; i <= 11; i++) {
            JsonObject coupon = server.state().find("coupons", "coupon_id", "601").deepCopy();
            coupon.addProperty("coupon_id", "9" + i);
            coupon.addProperty("coupon_code", "EXTRA" + i);
            server.state().list("coupons").add(coupon);
        }
        login("test", "123456");
        PromotionActivity coupons = openAccountList(5);
        shown(coupons, "EXTRA7");
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.list);
        View root = coupons.getWindow().getDecorView();
        // Measures, lays out and draws the window once at 480×400, so the RecyclerView has real
        // bounds and the scrollBy below can move it to the last row.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
        root.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        list.scrollBy(0, 100000);
        // Reaching the end must send a second coupon list request. The adapter then holds the 14
        // coupons plus one more item, and EXTRA11 from the second page is shown.
        await(() -> server.received("hdapi.user.coupon.list") == 2);
        await(() -> list.getAdapter().getItemCount() == 14 + 1);
        shown(coupons, "EXTRA11");
    }

    @Test
    public void anAccountWithoutCouponsSaysSo() {
        login("shop", "123456");
        PromotionActivity coupons = openAccountList(5);
        shown(coupons, "暂无相关优惠券");
    }
}
