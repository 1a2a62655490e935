/*
 * Tests three pages of the security centre, SafeActivity: password change, mobile rebinding and
 * email binding. Each test logs in, opens the centre with a plain intent and taps a row. The test
 * then waits for the matching form to appear in the same activity, because each page replaces the
 * content instead of starting a new screen. Every flow tries a wrong input first, checks the
 * refusal message, and then succeeds and checks the account stored on the fake server.
 */
package cn.welmetix.hdvg.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.SafeActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecurityTest extends AccountTestBase {

    /**
     * Builds and starts SafeActivity from the given intent and returns the running instance.
     */
    private static SafeActivity safe(Intent intent) {
        return start(SafeActivity.class, intent).get();
    }

    private static Intent safeCentre() {
        return new Intent(RuntimeEnvironment.getApplication(), SafeActivity.class);
    }

    @Test
    public void changedPasswordLogsOutAndOpensLogin() {
        login("test", "123456");
        SafeActivity safe = safe(safeCentre());
        click(safe, R.id.ll_modify_pwd);
        // The password form appears inside the same activity, so the test waits for its
        // current-password field.
        await(() -> safe.findViewById(R.id.met_current_pwd) != null);
        type(safe, R.id.met_current_pwd, "bad");
        type(safe, R.id.met_new_password, "abcdef");
        type(safe, R.id.met_new_password_confirm, "abcdef");
        // Save is a menu item, so it is clicked through the shadow.
        shadowOf(safe).clickMenuItem(R.id.action_save);
        await(() -> "当前密码有误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the current password is retyped; the new-password fields keep the values typed for
        // the first attempt.
        type(safe, R.id.met_current_pwd, "123456");
        shadowOf(safe).clickMenuItem(R.id.action_save);
        // A successful change sends one logout request, stores the new password and starts
        // LoginActivity.
        await(() -> server.received("hdapi.login.userLogout") == 1);
        assertEquals("abcdef", account("10001").get("password").getAsString());
        started(safe, LoginActivity.class);
    }

    @Test
    public void mobileIsChangedAfterThePasswordCheck() {
        login("test", "123456");
        SafeActivity safe = safe(safeCentre());
        click(safe, R.id.rl_bind_mobile);
        // The bind-mobile row first shows a page with the unbind confirm button, and its bind
        // button moves on to a password check.
        await(() -> safe.findViewById(R.id.btn_unbind_confirm) != null);
        click(safe, R.id.btn_bind);
        await(() -> safe.findViewById(R.id.btn_next) != null);
        type(safe, R.id.met_pwd, "wrong");
        click(safe, R.id.btn_next);
        MaterialEditText pwd = (MaterialEditText) safe.findViewById(R.id.met_pwd);
        await(() -> pwd.getError() != null);
        assertEquals("密码不正确", pwd.getError().toString());

        type(safe, R.id.met_pwd, "123456");
        click(safe, R.id.btn_next);
        // Once the password is accepted the new-number form appears, waited for through its code
        // field.
        await(() -> safe.findViewById(R.id.met_mobile_code) != null);
        type(safe, R.id.met_mobile, "13900000007");
        click(safe, R.id.btn_get);
        await(() -> codeSentTo("13900000007") != null);
        type(safe, R.id.met_mobile_code, codeSentTo("13900000007"));
        // The btn_bind id now belongs to the new-number form's button, which sends the number and
        // code.
        click(safe, R.id.btn_bind);
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000007", account("10001").get("mobile").getAsString());
    }

    @Test
    public void emailBindChecksTheAddressThenBindsAFreeOne() {
        login("test", "123456");
        SafeActivity safe = safe(safeCentre());
        click(safe, R.id.rl_bind_mail);
        // The email form is the latest dialog shown, and its positive button submits the address.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.met_email)).setText("li@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An address already in use gets the taken toast, and the dialog stays open for another
        // try.
        await(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.met_email)).setText("xiaozhang@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A free address is stored on the account and the dialog closes.
        await(() -> "xiaozhang@example.org".equals(account("10001").get("email").getAsString()));
        assertFalse(dialog.isShowing());
    }
}
