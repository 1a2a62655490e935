/*
 * Network actions the mobile binding screen needs from its host activity: request a code, verify
 * it and bind the number, each reporting through the given RequestCallback.
 */
package cn.welmetix.hdvg.fragment.user;

import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

/**
 * 请求验证码接口
 */
public interface OnGetCodeActionListener {
    void requestCode(String mobile, String mode, RequestCallback callback);

    void verifyCode(String account, String code, String cate, RequestCallback callback);

    void bindMobile(String mobile, String authToken, RequestCallback callback);
}
