/*
 * Implemented by the host activity to send an email reset request for an address.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

public interface EmailResetListener {
    void sendEmailReset(String username, RequestCallback callback);
}
