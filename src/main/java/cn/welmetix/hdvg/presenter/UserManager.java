/*
 * Presenter for account actions: login, logout, user info, registration, bonus fetch and present
 * check, each sent as a signed request through HttpManager. Login, user info and logout use fixed
 * tags, matching cancel methods and built-in callbacks. Register, fetchBonus and checkPresent take
 * the caller's tag and callback. Logout also owns a progress dialog that LogoutCallback2 opens and
 * closes and that LogoutCancelListener can dismiss.
 */
package cn.welmetix.hdvg.presenter;

import android.app.ProgressDialog;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class UserManager extends BaseManager {
    /**
     * When true, the user-info request does not show the loading indicator.
     */
    boolean quiet;

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    private MaterialMultiAutoCompleteTextView accountInput;
    private MaterialEditText passwordInput;
    private ProgressDialog progressDialog;
    /**
     * Kept apart from the base class's private field so the callbacks can read it. It is null
     * after the no-argument constructor; there, loading calls do nothing and the logout dialog is
     * never shown.
     */
    BaseActivity activity;

    public UserManager(MaterialMultiAutoCompleteTextView accountInput, MaterialEditText passwordInput, BaseActivity activity) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        setActivity(activity);
    }

    public UserManager(BaseActivity activity) {
        this.activity = activity;
        setActivity(activity);
    }

    public UserManager() {
    }

    /**
     * The account is checked first. If it is empty, only the account field gets an error and the
     * password is not checked. A null input field just skips showing the error, and validation
     * still fails. Both strings must be non-null.
     */
    private boolean validateInput(String account, String password) {
        boolean result = false;
        if (account.isEmpty()) {
            if (accountInput != null) {
                accountInput.setError("请输入用户名");
            }
        } else if (password.isEmpty()) {
            if (passwordInput != null) {
                passwordInput.setError("请输入密码");
            }
        } else {
            result = true;
        }
        return result;
    }

    public void login(String account, String password) {
        if (validateInput(account, password)) {
            Map<String, String> params = new HashMap<>();
            // Both values are URL-encoded before signing, so "a b" is sent as "a+b". UTF-8 is
            // always supported, so the catch does not run in practice.
            try {
                params.put("user_name", URLEncoder.encode(account, "UTF-8"));
                params.put("password", URLEncoder.encode(password, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpManager.request()
                    .params(SignUtils.buildSignedParams(params, "hdapi.login.userLogin"))
                    .tag("login")
                    .build()
                    .execute(new LoginCallback(this));
        }
    }

    public void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("fields", "*");
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.user.get.info"))
                .tag("requestUserInfo")
                .build()
                .execute(new UserInfoCallback2(this));
    }

    public void logout() {
        Map<String, String> params = new HashMap<>();
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.login.userLogout"))
                .tag("logout")
                .build()
                .execute(new LogoutCallback2(this));
    }

    /**
     * Account and password are sent as given, without the URL encoding that login applies.
     */
    public void register(String account, String password, String confirm, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("pwd_confirm", confirm);
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.create.create"))
                .tag(tag)
                .build()
                .execute(callback);
    }

    public void fetchBonus(String code, String userId, String sendType, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // payment_id is sent only for a non-empty code, while user_id and type are always added.
        if (!code.isEmpty()) {
            params.put("payment_id", code);
        }
        params.put("user_id", userId);
        params.put("type", sendType);
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.bonus.get"))
                .tag(tag)
                .build()
                .execute(callback);
    }

    public void checkPresent(Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.topd.sendPresentCheck"))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Written under the preference keys at and ap. Logout calls this with empty strings to clear
     * them.
     */
    final void saveCredentials(String account, String password) {
        PreferencesUtils.savePreference(APP.appContext, "at", account);
        PreferencesUtils.savePreference(APP.appContext, "ap", password);
    }

    final void showLogoutDialog() {
        // No dialog is created when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.logging_out));
            progressDialog.setOnCancelListener(new LogoutCancelListener(this));
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Nulling the field after dismiss means a second call, from onFinish after a cancel, does
     * nothing.
     */
    final void dismissLogoutDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void cancelLogin() {
        HttpManager.getInstance().cancelTag("login");
    }

    public void cancelUserInfo() {
        HttpManager.getInstance().cancelTag("requestUserInfo");
    }

    public void cancelLogout() {
        HttpManager.getInstance().cancelTag("logout");
    }

    public void onLogoutCancelled() {
        dismissLogoutDialog();
    }
}
