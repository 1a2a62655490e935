/*
 * Host operation that submits the new password, both entries, and the user id, account and key
 * from verification, reporting to the callback.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

public interface ResetPasswordListener {
    void resetPassword(String userId, String account, String key,
                       String newPassword, String confirmPassword, RequestCallback callback);
}
