/*
 * Drives the login screen by typing into the account and password fields and pressing the login
 * button. It then checks the result against the app's logged-in flag, the stored preference, the
 * fake server's account record and the next screen started. The successful cases wait for the
 * screen to finish before reading any state. The refused cases check that the screen stays open
 * and that nothing was sent.
 */
package cn.welmetix.hdvg.account;

import android.content.Intent;

import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.PreferencesUtils;

import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestBase {

    /**
     * Launches the login screen with no extras, unlike the action test below, which adds a
     * viewType.
     */
    private LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
    }

    @Test
    public void rightPasswordLogsInAndSendsThePushId() {
        LoginActivity login = loginScreen();
        type(login, R.id.met_auto_account, "test");
        type(login, R.id.met_pwd, "123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertTrue(APP.isLoggedIn);
        // After login, the account name typed above must be saved under the preference key "at".
        assertEquals("test", PreferencesUtils.getPreference(login, "at"));
        // The push id arrives after login, so the test waits for account 10001 on the fake server
        // to gain a regId field instead of asserting at once.
        await(() -> account("10001").has("regId"));
    }

    @Test
    public void loginForAnActionRunsItAfterwards() {
        // With viewType 200 the login is one step before another action: once the screen finishes,
        // it must have started PromotionActivity.
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("viewType", 200)).get();
        type(login, R.id.met_auto_account, "13800000001");
        type(login, R.id.met_pwd, "123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        started(login, PromotionActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        LoginActivity login = loginScreen();
        type(login, R.id.met_auto_account, "test");
        type(login, R.id.met_pwd, "wrong");
        click(login, R.id.btn_login);
        // The error is matched by text anywhere in the window and waited for, since it only
        // appears when the server answers.
        await(() -> shows(login.getWindow().getDecorView(), "账号或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(APP.isLoggedIn);
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login);
        // The empty account field is flagged on the field itself, and the login method's request
        // count stays at zero, so the check runs before any request.
        assertEquals("请输入用户名", ((MaterialMultiAutoCompleteTextView) login.findViewById(R.id.met_auto_account)).getError().toString());
        assertEquals(0, server.received("hdapi.login.userLogin"));
    }
}
