/*
 * Hosts the password-recovery flow as a sequence of fragments in one frame. Step 1 is shown on
 * create. The public show methods swap in step 2, by mobile or by email, and step 3, passing true
 * as the last argument of showFragment, where step 1 passes false. The fragments reach the network
 * through the three listener interfaces this Activity implements. Each listener method forwards to
 * AccountPresenter with this Activity and the caller's callback. onDestroy cancels the requests
 * tagged with this Activity and drops the presenter.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.forgotpwd.EmailResetListener;
import cn.welmetix.hdvg.fragment.forgotpwd.ForgotPwdStep1Frag;
import cn.welmetix.hdvg.fragment.forgotpwd.ForgotPwdStep2ByEmailFrag;
import cn.welmetix.hdvg.fragment.forgotpwd.ForgotPwdStep2ByMobileFrag;
import cn.welmetix.hdvg.fragment.forgotpwd.ForgotPwdStep3SetNewPwdFrag;
import cn.welmetix.hdvg.fragment.forgotpwd.MobileActionListener;
import cn.welmetix.hdvg.fragment.forgotpwd.ResetPasswordListener;
import cn.welmetix.hdvg.presenter.AccountPresenter;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import tv.gallatia.hdvg.R;

/**
 * 忘记密码Activity
 */
public class ForgotPwdActivity extends BaseFragmentActivity implements EmailResetListener, MobileActionListener, ResetPasswordListener {
    private AccountPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgotPwdActivity.class));
    }

    private void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_with_toolbar);
        // The presenter is created before any step fragment is shown, so the listener methods
        // never find it null while the Activity is alive.
        initPresenter();
        initViews();
    }

    private void initViews() {
        setToolbarTitle("忘记密码");
        showStep1();
    }

    private void showStep1() {
        showFragment(R.id.frame, ForgotPwdStep1Frag.newInstance(), false);
    }

    public void showStep2ByMobile() {
        showFragment(R.id.frame, ForgotPwdStep2ByMobileFrag.newInstance(), true);
    }

    public void showStep2ByEmail() {
        showFragment(R.id.frame, ForgotPwdStep2ByEmailFrag.newInstance(), true);
    }

    public void showStep3SetNewPwd(String userName, String password, String mobile) {
        // The user name, password and mobile number chosen in the earlier steps are passed on
        // through newInstance.
        showFragment(R.id.frame, ForgotPwdStep3SetNewPwdFrag.newInstance(userName, password, mobile), true);
    }

    @Override
    public void sendSmsCode(String account, String type, RequestCallback callback) {
        presenter.sendVcode(account, type, this, callback);
    }

    @Override
    public void verifyCode(String account, String code, RequestCallback callback) {
        presenter.checkFindPwd(account, code, this, callback);
    }

    @Override
    public void resetPassword(String account, String password, String confirmPassword, String code, String type, RequestCallback callback) {
        // All six values and the callback are passed on unchanged. Checks such as whether the two
        // passwords match are left to the fragment or the presenter.
        presenter.resetPassword(account, password, confirmPassword, code, type, this, callback);
    }

    @Override
    public void sendEmailReset(String email, RequestCallback callback) {
        presenter.sendFindPwdEmail(email, this, callback);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by this tag covers the requests the presenter sent, provided it tags them
        // with the Activity it receives.
        HttpManager.getInstance().cancelTag(this);
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }
}
