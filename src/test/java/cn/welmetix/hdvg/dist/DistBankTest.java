/*
 * Checks binding the bank card for the shop member. openBank logs in, waits for exactly one bank
 * info request, and settles so the bank list that comes with the answer is in place. fill picks a
 * bank from the list dialog, then types the branch, card number, holder name and ID number. Some
 * checks run on the device, for a missing bank or a short ID number, and others only on the
 * server, which refuses a holder whose name differs from the shop owner's.
 */
package cn.welmetix.hdvg.dist;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import cn.welmetix.hdvg.activity.DistBankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Binding the bank card that cash-outs are paid to. */
public class DistBankTest extends DistTestBase {

    private DistBankActivity openBank() {
        login("shop", "123456");
        DistBankActivity activity = start(DistBankActivity.class);
        // Waiting on the request count ensures the form is used only after the bank info answer
        // has been asked for.
        await(() -> server.received("hdapi.topd.getBankInfo") == 1);
        // The bank list comes with the answer.
        settle();
        return activity;
    }

    /** Picks the bank in the list dialog, then fills the form. */
    private static void fill(DistBankActivity activity, String holder, String cid) {
        click(activity, R.id.ll_bank_name);
        AlertDialog banks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the dialog's list is the bank the tests expect, 中国建设银行.
        banks.getListView().performItemClick(null, 1, 1);
        // Lets the chosen bank reach the form before the fields are filled.
        idle();
        setText(activity, R.id.met_bank_address, "天河支行");
        setText(activity, R.id.met_bank_num, "6222021234567890");
        setText(activity, R.id.met_real_name, holder);
        setText(activity, R.id.met_cid, cid);
    }

    @Test
    public void bindTheBankCard() {
        DistBankActivity activity = openBank();
        fill(activity, "李四", "440106199101010022");
        assertEquals("中国建设银行", text(activity, R.id.tv_bank_name));
        // The card number is displayed in groups of four digits, but fenxiao_yhk stores it without
        // spaces.
        assertEquals("6222 0212 3456 7890", text(activity, R.id.met_bank_num));
        shadowOf(activity).clickMenuItem(R.id.action_binding);
        awaitToast("银行卡绑定成功");
        assertEquals("6222021234567890", distField("10002", "fenxiao_yhk"));
        // The bank's name is stored under bank_user_name, and the branch under bank_name.
        assertEquals("中国建设银行", distField("10002", "bank_user_name"));
        assertEquals("天河支行", distField("10002", "bank_name"));
    }

    @Test
    public void theFormAndTheServerCheckTheHolder() {
        DistBankActivity activity = openBank();
        shadowOf(activity).clickMenuItem(R.id.action_binding);
        // With no bank picked, the form stops at a toast.
        assertEquals("请选择开户银行", toast());

        // A 10-digit ID number fails the form's own check, so no bind request is sent.
        fill(activity, "李四", "4401061991");
        shadowOf(activity).clickMenuItem(R.id.action_binding);
        assertEquals("请输入正确的身份证号码", ((EditText) activity.findViewById(R.id.met_cid)).getError().toString());
        assertEquals(0, server.received("hdapi.topd.bindBank"));

        setText(activity, R.id.met_cid, "440106199101010022");
        setText(activity, R.id.met_real_name, "王五");
        shadowOf(activity).clickMenuItem(R.id.action_binding);
        // The holder error appears only after the server answers, hence the wait.
        await(() -> ((EditText) activity.findViewById(R.id.met_real_name)).getError() != null);
        assertEquals("开户人姓名须与开店人姓名一致", ((EditText) activity.findViewById(R.id.met_real_name)).getError().toString());
        // The refused bind leaves the stored card number empty.
        assertEquals("", distField("10002", "fenxiao_yhk"));
    }
}
