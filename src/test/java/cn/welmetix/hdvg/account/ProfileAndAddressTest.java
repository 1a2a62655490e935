/*
 * Tests editing of the personal profile and of delivery addresses against the fake server. Profile
 * editing goes from UserInfoActivity into a FrameActivity page, changes the nickname in a dialog,
 * and walks the region picker level by level. It then saves through the toolbar menu and checks
 * the stored account. Address tests seed or leave empty the server's address list, add an address
 * through AddrEditOrAddActivity, delete one by long press, and check that incomplete input is
 * refused. Results between activities are passed back by hand with receiveResult, because each
 * screen is built on its own.
 */
package cn.welmetix.hdvg.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.AddrEditOrAddActivity;
import cn.welmetix.hdvg.activity.CityPickerActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.activity.UserInfoActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileAndAddressTest extends AccountTestBase {

    /**
     * Opens FrameActivity on the page chosen by viewType; the address tests here use 1, the
     * address list.
     */
    private static FrameActivity frame(int viewType) {
        return start(FrameActivity.class, new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putExtra("viewType", viewType)).get();
    }

    /**
     * Both FrameActivity and CityPickerActivity keep their list under the same recycle_view id.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycle_view);
    }

    /** Taps the row with that text in the picker's list. */
    private static void pick(CityPickerActivity picker, String name) {
        // idle() runs first so the work left from the previous pick settles before rows are read.
        idle();
        RecyclerView list = list(picker);
        list.measure(0, 0);
        // A height of 20000 gives every row of a long region list a child view; the first row
        // whose tv_name exactly matches is clicked, and if none matches an AssertionError is
        // thrown.
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (row.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void personalInfoIsEditedWithTheRegionPickerAndSaved() {
        login("test", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).get();
        click(info, R.id.rl_setting);
        FrameActivity frame = follow(info, FrameActivity.class);
        assertEquals("小张", text(frame, R.id.tv_nick_name));

        click(frame, R.id.ll_nick_name);
        // The nickname dialog is the latest dialog shown, and its positive button takes the new
        // name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.met_name)).setText("阿张");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(frame, R.id.ll_area);
        Intent pickRequest = started(frame, CityPickerActivity.class);
        CityPickerActivity picker = start(CityPickerActivity.class, pickRequest).get();
        // The picker goes province, city, district, and the same name is shown at the first two
        // levels, so it is picked twice before the district.
        pick(picker, "北京市");
        pick(picker, "北京市");
        pick(picker, "东城区");
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a result from an activity built on its own, so the picker's
        // result code and intent are handed to the frame by hand.
        shadowOf(frame).receiveResult(pickRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The area field shows the three names joined with no separator.
        assertEquals("北京市北京市东城区", text(frame, R.id.tv_area));

        ((Toolbar) frame.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = account("10001");
        assertEquals("阿张", user.get("name").getAsString());
        // The stored area joins the names with slashes, then a colon, then the matching region
        // codes in the same order.
        assertEquals("北京市/北京市/东城区:110000/110100/110101", user.get("area").getAsString());
    }

    @Test
    public void addressesAreListedAddedAndDeleted() {
        login("test", "123456");
        // Seeded as this user's default address, so the list opens with exactly one row.
        JsonObject home = new JsonObject();
        home.addProperty("addr_id", "500");
        home.addProperty("user_id", "10001");
        home.addProperty("name", "张三");
        home.addProperty("mobile", "13800000001");
        home.addProperty("area", "广东/深圳/南山区:440305");
        home.addProperty("addr", "科技园一路1号");
        home.addProperty("def_addr", 1);
        server.state().list("addresses").add(home);
        FrameActivity frame = frame(1);
        await(() -> list(frame).getAdapter().getItemCount() == 1);

        click(frame, R.id.fab_add);
        Intent editRequest = started(frame, AddrEditOrAddActivity.class);
        AddrEditOrAddActivity edit = start(AddrEditOrAddActivity.class, editRequest).get();
        type(edit, R.id.met_name, "李雷");
        type(edit, R.id.met_mobile, "13900000001");
        type(edit, R.id.met_content, "人民路5号");
        click(edit, R.id.rl_area);
        Intent pickRequest = started(edit, CityPickerActivity.class);
        // The picker is skipped, and its result is faked with an area in the same names:codes form
        // that the server stores.
        shadowOf(edit).receiveResult(pickRequest, Activity.RESULT_OK,
                new Intent().putExtra("data", "广东省/广州市/天河区:440000/440100/440106"));
        click(edit, R.id.btn_confirm);
        await(edit::isFinishing);
        // Handing the edit screen's result back makes the list show the new address beside the
        // seeded one.
        shadowOf(frame).receiveResult(editRequest, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(2, list(frame).getAdapter().getItemCount());
        assertEquals(2, server.state().list("addresses").size());

        list(frame).measure(0, 0);
        list(frame).layout(0, 0, 1080, 2000);
        // A long press on the first row opens a confirm dialog whose positive button deletes that
        // address; the remaining server entry is the new one, so the first row was the seeded
        // address.
        list(frame).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list(frame).getAdapter().getItemCount() == 1);
        assertEquals("人民路5号", server.state().list("addresses").get(0).getAsJsonObject().get("addr").getAsString());
    }

    @Test
    public void incompleteAddressIsRefusedAndNoAddressShowsTheEmptyView() {
        // The shop account has no addresses on the server, so the list page shows its empty view.
        login("shop", "123456");
        FrameActivity frame = frame(1);
        await(() -> frame.findViewById(R.id.tv_empty).isShown());
        click(frame, R.id.fab_add);
        AddrEditOrAddActivity edit = follow(frame, AddrEditOrAddActivity.class);
        type(edit, R.id.met_name, "李四");
        click(edit, R.id.btn_confirm);
        // Only a name is filled in, so the form refuses with a toast and the server's address list
        // stays empty.
        await(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.state().list("addresses").size());
    }
}
