/*
 * Hosts the account security pages in a single frame below a toolbar. The action extra picks the
 * first page, and the show methods swap in the password, unbind, bind confirm and password check
 * fragments. As the code-request and email-bind listener, it routes verify, send-code, bind-mobile
 * and email sign-up checks to AccountPresenter, passing itself along. On destroy it cancels
 * HttpManager requests registered for it.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.FmSetPassword;
import cn.welmetix.hdvg.fragment.user.MobileUnBindFrag;
import cn.welmetix.hdvg.fragment.user.OnEmailBindListener;
import cn.welmetix.hdvg.fragment.user.OnGetCodeActionListener;
import cn.welmetix.hdvg.fragment.user.SafeBindConfirmFrag;
import cn.welmetix.hdvg.fragment.user.SafeBindVerifyPwdFrag;
import cn.welmetix.hdvg.fragment.user.SafeFragment;
import cn.welmetix.hdvg.presenter.AccountPresenter;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import tv.gallatia.hdvg.R;

/**
 * 账户安全管理
 */
public class SafeActivity extends BaseFragmentActivity implements OnGetCodeActionListener, OnEmailBindListener {

    AccountPresenter presenter;

    /**
     * Action 0 opens the bind confirm page directly; any other value opens the main security page.
     */
    public static void start(Context context, int action) {
        Intent intent = new Intent(context, SafeActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_with_toolbar);
        initViews();
    }

    private void initViews() {
        setToolbarTitle("安全中心");
        initPresenter();
        showInitialPage();
    }

    private void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    private int getAction() {
        // Returns -1 when no action extra was given, which leads to SafeFragment.
        return getIntent().getIntExtra("action", -1);
    }

    private void showInitialPage() {
        // Both first pages pass false as the last argument, while the later page switches pass
        // true.
        if (getAction() == 0) {
            showBindConfirm(false);
        } else {
            showFragment(R.id.frame, SafeFragment.newInstance(), false);
        }
    }

    /**
     * Shows FmSetPassword with argument 1 in the same frame.
     */
    public void initFragments() {
        showFragment(R.id.frame, FmSetPassword.newInstance(1), true);
    }

    public void showMobileUnbindPage() {
        showFragment(R.id.frame, MobileUnBindFrag.newInstance(), true);
    }

    /**
     * Same as showBindConfirm(true).
     */
    public void showBindConfirmPage() {
        showFragment(R.id.frame, SafeBindConfirmFrag.newInstance(), true);
    }

    public void showBindConfirm(boolean isAdd) {
        showFragment(R.id.frame, SafeBindConfirmFrag.newInstance(), isAdd);
    }

    public void showVerifyPasswordPage() {
        showFragment(R.id.frame, SafeBindVerifyPwdFrag.newInstance(), true);
    }

    @Override
    public void bindEmail(boolean isChange, String email) {
        // Checks the email through checkSignUp; SafeEmailCheckCallback receives this activity and
        // the address.
        presenter.checkSignUp(email, new SafeEmailCheckCallback(this, email));
    }

    @Override
    public void verifyCode(String tel, String countryCode, String code,
                           RequestCallback callback) {
        presenter.verifyCode(tel, countryCode, code, this, callback);
    }

    @Override
    public void requestCode(String tel, String countryCode,
                            RequestCallback callback) {
        presenter.sendVcode(tel, countryCode, this, callback);
    }

    @Override
    public void bindMobile(String tel, String code, RequestCallback callback) {
        presenter.updateAccount(tel, code, this, callback);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending HttpManager requests registered for this activity before the presenter
        // reference is dropped.
        HttpManager.getInstance().cancelRequests(this);
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }
}
