/*
 * Host operations for the mobile step: sending an SMS code and verifying it, each reporting to a
 * callback.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

public interface MobileActionListener {
    void sendSmsCode(String mobile, String type, RequestCallback callback);
    void verifyCode(String mobile, String code, RequestCallback callback);
}
