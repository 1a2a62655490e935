/*
 * Signs the user in with an account and password through UserManager and reacts to the result that
 * arrives on EventBus under the "onLogin" tag. onCreate registers with the bus before building the
 * views and the presenter. onDestroy cancels any pending login and then unregisters, so responses
 * are handled only while the screen exists. On success the screen stores the credentials, marks
 * the app logged in, runs the follow-up chosen by the view type and closes. On failure it offers a
 * retry snackbar. The register and forgot-password links open their own screens.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.PreferencesUtils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private MaterialMultiAutoCompleteTextView accountInput;
    private MaterialEditText passwordInput;
    private TextView registerText;
    private TextView forgetPwdText;
    private UserManager presenter;

    public static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("viewType", type);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    private String getUserIdExtra() {
        return getIntent().getStringExtra("user_id") == null
                ? ""
                : getIntent().getStringExtra("user_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_login);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.login));
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // The presenter is given both input views along with the activity.
        presenter = new UserManager(accountInput,
                passwordInput,
                this);
    }

    private void submitLogin() {
        presenter.login(accountInput.getText().toString(),
                passwordInput.getText().toString());
    }

    private void initViews() {
        accountInput = (MaterialMultiAutoCompleteTextView) findViewById(R.id.met_auto_account);
        passwordInput = (MaterialEditText) findViewById(R.id.met_pwd);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);

        Button confirmText = (Button) findViewById(R.id.btn_login);
        confirmText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    @Subscriber(tag = "onLogin")
    private void onLogin(BaseResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            // What gets saved is the fields' text at the time the response arrives, not
            // necessarily the values that submitLogin sent.
            final String account = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();
            saveCredentials(account, password);
            // The logged-in flag is set before the remote service resumes and before the follow-up
            // action runs.
            APP.isLoggedIn = true;
            APP.resumeRemoteService();
            handleAction(getViewType());
            AnalyticsUtils.trackPage(account);
            finish();
        } else {
            APP.isLoggedIn = false;
            // The indefinite snackbar stays up until the user acts on it or dismisses it;
            // LoginClickListener handles the retry tap.
            Snackbar.make(passwordInput, "账号或密码错误", Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.white))
                    .setAction("重试", new LoginClickListener(LoginActivity.this))
                    .show();
        }
    }

    private void saveCredentials(String account, String password) {
        // Stored through PreferencesUtils under the keys "at" and "ap".
        PreferencesUtils.savePreference(this, "at", account);
        PreferencesUtils.savePreference(this, "ap", password);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Dismissing the dialog also cancels the login request in progress.
        presenter.cancelLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, VerifyMobileActivity.class);
                // Registration starts at mobile verification with viewType 2 and logs analytics
                // event 1002.
                intent.putExtra("viewType", 2);
                startActivity(intent);
                AnalyticsUtils.trackEvent(this, 1002);
                break;
            case R.id.tv_forget_pwd:
                ForgotPwdActivity.start(LoginActivity.this);
                break;
        }
    }

    private void handleAction(int action) {
        // 200 opens promotions and 201 fetches the sign-up bonus for the user id extra. 300 and
        // 210 post an empty string on the "addCart" and "check_got_gift" tags. Any other value
        // does nothing.
        switch (action) {
            case 200:
                PromotionActivity.start(LoginActivity.this);
                break;
            case 201:
                performLogin(getUserIdExtra(),
                        "signup");
                break;
            case 300:
                EventBus.getDefault().post("", "addCart");
                break;
            case 210:
                EventBus.getDefault().post("", "check_got_gift");
                break;
        }
    }

    private void performLogin(String userId, String actionName) {
        // Calls fetchBonus with an empty first argument, the user id and the action name;
        // LoginCouponCallback handles the reply.
        presenter.fetchBonus("",
                userId,
                actionName,
                LoginActivity.this,
                new LoginCouponCallback(LoginActivity.this));
    }

    @Override
    protected void onDestroy() {
        // The pending login is cancelled before unregistering from the bus.
        presenter.cancelLogin();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
