package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Update password/account
 */
public class AccountPresenter extends BaseManager {
    
    /**
     * Used only by updateEmail. It toasts the server message whatever the status and toggles this
     * presenter's loading view.
     */
    private ResponseCallback<BaseResponse> defaultCallback = new AccountCallback(this);

    public AccountPresenter(BaseActivity context) {
        // Hands the activity to BaseManager, whose showLoading and hideLoading AccountCallback
        // calls.
        setActivity(context);
    }

    /**
     * send verification code by phone or email
     *
     * @param account  account
     * @param type     account type(phone or email)
     * @param tag      request tag
     * @param callback response callback
     */
    public void sendVcode(String account, String type,
                          Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", type);
        // No account request here sets a url. Signing always comes after the last param is put.
        params = SignUtils.buildSignedParams(params, "hdapi.create.sendVcode");
        // The tag is chosen by the caller, so cancelRequests only reaches this request if the
        // caller passes "code".
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * check verify code
     *
     * @param account  account(phone or email)
     * @param vcode    verify code
     * @param type     account type
     * @param tag      request tag
     * @param callback response callback
     */
    public void verifyCode(String account, String vcode, String type,
                           Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("vcode", vcode);
        params.put("type", type);
        params = SignUtils.buildSignedParams(params, "hdapi.create.verifyCode");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * check if account is registered already
     * @param account account
     * @param callback response callback
     */
    public void checkSignUp(String account, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params = SignUtils.buildSignedParams(params, "hdapi.create.checkSignUp");
        // Fixed tag "code": cancelRequests always cancels this request.
        HttpManager.newRequest()
                .params(params)
                .tag("code")
                .build()
                .execute(callback);
    }

    /**
     * Update password
     *
     * @param type        account type(phone or email)
     * @param newPassword new password
     * @param againPwd    password again
     * @param oldPwd      old password
     * @param account     account(phone or email)
     * @param callback    response callback
     */
    public void updatePassword(String type, String newPassword,
                               String againPwd, String oldPwd, String account,
                               RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        try {
            // Only these three fields are URL-encoded. Because encoding runs before signing, the
            // signed values are the encoded ones.
            params.put("old_pwd", URLEncoder.encode(oldPwd, "UTF-8"));
            params.put("new_pwd", URLEncoder.encode(newPassword, "UTF-8"));
            params.put("confirm_pwd", URLEncoder.encode(againPwd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fixed tag "code", like checkSignUp, so cancelRequests also cancels this request.
        params = SignUtils.buildSignedParams(params, "hdapi.user.pwd.update");
        HttpManager.newRequest()
                .params(params)
                .tag("code")
                .build()
                .execute(callback);
    }

    /**
     * update email
     * @param uname     account(phone or email)
     * @param tag       request tag
     *
     */
    public void updateEmail(String uname, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", uname);
        // updateEmail takes no callback. Its result goes to defaultCallback, which only toasts the
        // message.
        params = SignUtils.buildSignedParams(params, "hdapi.email.update");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(defaultCallback);
    }

    /**
     * update phone and email
     * @param uname phone or email
     * @param type account type
     * @param tag request tag
     * @param callback response callback
     */
    public void updateAccount(String uname, String type, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // This call sends the account under user_name, while the other calls use uname or account.
        params.put("user_name", uname);
        params.put("type", type);
        params = SignUtils.buildSignedParams(params, "hdapi.account.update");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * check verify code for retrieve password
     * @param uname account to retrieve password
     * @param vcode verify code
     * @param tag request tag
     * @param callback response callback
     */
    public void checkFindPwd(String uname, String vcode, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("vcode", vcode);
        params = SignUtils.buildSignedParams(params, "hdapi.findPwdCheck");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * reset password for retrieve password feature
     * @param userId        user id
     * @param account       phone or email to retrieve password
     * @param uidKey        key
     * @param newPassword   new password
     * @param againPassword password again
     * @param tag           request tag
     * @param callback      response callback
     */
    public void resetPassword(String userId, String account, String uidKey,
                              String newPassword, String againPassword,
                              Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("account", account);
        // The retrieve-password key is sent as key. These passwords are sent as given, without the
        // URL-encoding that updatePassword applies.
        params.put("key", uidKey);
        params.put("password", newPassword);
        params.put("confirmpwd", againPassword);
        params = SignUtils.buildSignedParams(params, "hdapi.findPwdReset");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * send email to get verify code
     * @param account account to retrieve password
     * @param tag request tag
     * @param callback response callback
     */
    public void sendFindPwdEmail(String account, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The account goes out under uname.
        params.put("uname", account);
        params = SignUtils.buildSignedParams(params, "hdapi.findPwdsendEmail");
        HttpManager.newRequest()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Cancels only requests tagged "code". That is checkSignUp and updatePassword always, and the
     * others only when their caller chose that tag.
     */
    public void cancelRequests() {
        HttpManager.getInstance().cancelTag("code");
    }
}
