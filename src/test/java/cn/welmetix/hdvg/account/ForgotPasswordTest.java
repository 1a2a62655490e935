package cn.welmetix.hdvg.account;

import android.content.Intent;

import cn.welmetix.hdvg.activity.ForgotPwdActivity;
import cn.welmetix.hdvg.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AccountTestBase {

    private ForgotPwdActivity step1(String account) {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        click(login, R.id.tv_forget_pwd);
        ForgotPwdActivity forgot = follow(login, ForgotPwdActivity.class);
        type(forgot, R.id.met_account, account);
        click(forgot, R.id.btn_next);
        return forgot;
    }

    @Test
    public void byMobileCodeTheNewPasswordLogsIn() {
        ForgotPwdActivity forgot = step1("13800000001");
        // Waits until the code field is in the view tree, which the test takes as the sign that
        // the first step's answer has been handled.
        await(() -> forgot.findViewById(R.id.met_code) != null);
        type(forgot, R.id.met_mobile, "13800000001");
        click(forgot, R.id.btn_get);
        await(() -> codeSentTo("13800000001") != null);
        // Picks a code sure to differ from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000, so the wrong-code toast has to follow.
        type(forgot, R.id.met_code, codeSentTo("13800000001").equals("000000") ? "111111" : "000000");
        click(forgot, R.id.btn_next);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.met_code, codeSentTo("13800000001"));
        click(forgot, R.id.btn_next);
        await(() -> forgot.findViewById(R.id.met_new_password) != null);
        type(forgot, R.id.met_new_password, "newpass1");
        type(forgot, R.id.met_new_password_confirm, "newpass1");
        shadowOf(forgot).clickMenuItem(R.id.action_save);
        await(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> params = new HashMap<>();
        params.put("user_name", "test");
        params.put("password", "newpass1");
        // A fresh login call with the new password checks that the reset reached the server, not
        // just the screen.
        assertTrue(call("hdapi.login.userLogin", params).get("success").getAsBoolean());
    }

    @Test
    public void byEmailTheResetMailIsSent() {
        ForgotPwdActivity forgot = step1("li@example.com");
        await(() -> forgot.findViewById(R.id.met_email) != null);
        type(forgot, R.id.met_email, "li@example.com");
        click(forgot, R.id.btn_next);
        // Exactly one mail must land in the server's list before its recipient is checked.
        await(() -> server.state().list("mails").size() == 1);
        assertEquals("li@example.com", server.state().list("mails").get(0).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void unknownAccountStaysOnTheFirstStep() {
        ForgotPwdActivity forgot = step1("nobody");
        await(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The account field still being found shows the screen did not move past the first step.
        assertTrue(forgot.findViewById(R.id.met_account) != null);
    }
}
