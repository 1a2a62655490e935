/*
 * Walks registration from the login screen's register link through VerifyMobileActivity: ask for a
 * code, enter it, set a password, register. It then logs in to collect the new-member bonus. The
 * code is never fixed in the test; it is read back from the fake server's per-number record. The
 * second test checks that an already registered number gets no code, and that a wrong code is
 * flagged on the field and left unverified on the server.
 */
package cn.welmetix.hdvg.account;

import android.content.Intent;

import cn.welmetix.hdvg.activity.GetCouponAfterRegisterActivityNew;
import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.VerifyMobileActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountTestBase {

    private VerifyMobileActivity verifyScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        // The register link must open VerifyMobileActivity with viewType 2.
        click(login, R.id.tv_register);
        VerifyMobileActivity verify = follow(login, VerifyMobileActivity.class);
        assertEquals(2, verify.getIntent().getIntExtra("viewType", 0));
        return verify;
    }

    private void requestCode(VerifyMobileActivity verify, String mobile) {
        // Types the number and asks for a code; the server's answer is read later through
        // codeSentTo.
        type(verify, R.id.met_mobile, mobile);
        click(verify, R.id.btn_get);
    }

    @Test
    public void newMobileRegistersLogsInAndGetsTheNewMemberCoupon() {
        VerifyMobileActivity verify = verifyScreen();
        requestCode(verify, "13900000009");
        // Whatever code the server generated is read back and typed, so the test needs no fixed
        // value.
        await(() -> codeSentTo("13900000009") != null);
        type(verify, R.id.met_verify_code, codeSentTo("13900000009"));
        click(verify, R.id.btn_next);
        // The password fields appear on the same screen once the code is accepted, and the
        // register button's presence marks that step.
        await(() -> verify.findViewById(R.id.btn_register) != null);
        type(verify, R.id.met_pwd, "abc123");
        type(verify, R.id.met_pwd_confirm, "abc123");
        click(verify, R.id.btn_register);
        await(verify::isFinishing);

        LoginActivity login = follow(verify, LoginActivity.class);
        // After registering, the login screen opens with viewType 201, and logging in there leads
        // to the bonus request and the coupon screen.
        assertEquals(201, login.getIntent().getIntExtra("viewType", 0));
        type(login, R.id.met_auto_account, "13900000009");
        type(login, R.id.met_pwd, "abc123");
        click(login, R.id.btn_login);
        await(() -> server.received("hdapi.bonus.get") == 1);
        // Exactly one bonus request and one stored signup bonus; the coupon screen's tip then
        // carries the amount 20.0.
        await(() -> server.state().list("signupBonuses").size() == 1);
        GetCouponAfterRegisterActivityNew coupon = follow(login, GetCouponAfterRegisterActivityNew.class);
        assertTrue(text(coupon, R.id.tv_tip).contains("20.0"));
    }

    @Test
    public void takenMobileAndWrongCodeGetTheirAnswers() {
        VerifyMobileActivity verify = verifyScreen();
        requestCode(verify, "13800000001");
        await(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A number that is already registered gets no code at all.
        assertEquals(null, codeSentTo("13800000001"));

        requestCode(verify, "13900000008");
        await(() -> codeSentTo("13900000008") != null);
        // Types whichever of two fixed codes differs from the real one, so the entry is wrong for
        // any generated value.
        type(verify, R.id.met_verify_code, "000000".equals(codeSentTo("13900000008")) ? "111111" : "000000");
        click(verify, R.id.btn_next);
        MaterialEditText code = (MaterialEditText) verify.findViewById(R.id.met_verify_code);
        await(() -> code.getError() != null);
        assertEquals("请输入正确的验证码", code.getError().toString());
        // The failed attempt leaves this number's stored code marked as not verified.
        assertFalse(server.state().object("vcodes").getAsJsonObject("13900000008").get("verified").getAsBoolean());
    }
}
