package cn.welmetix.hdvg.utils.response;

import android.text.TextUtils;
import android.util.Log;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.ToastUtils;

/**
 * HTTP请求异常与响应码处理
 */
public class ErrorHandler {

    /**
     * @param e 请求异常
     */
    public static void handleException(Exception e) {
        // The exception is classified by substrings of its toString(), so both class names and
        // message text can match. The order of the checks decides overlapping cases.
        Log.d("onHandError", "Exception==<>" + e.toString());
        String info;
        String e1 = e.toString();
        // Data errors and cancellations show no toast. Timeouts get their own message, and
        // everything else gets the generic one.
        if (e1.contains("JsonSyntaxException") || e1.contains("parseNetworkResponse")) {
            info = "";
            Log.e("onHandError", "数据异常");
        } else if (e1.contains("SocketTimeoutException")) {
            info = "请求超时,请检查您的网络";
        } else if (e1.contains("UnknownHostException")) {
            info = "服务器开小差哦!请稍后重试…";
        } else if (e1.contains("Socket closed") || e1.contains("Canceled") ||
                e1.contains("unexpected end of stream")) {
            info = "";
        } else {
            info = "服务器开小差哦!请稍后重试…";
        }
        if (!TextUtils.isEmpty(info)) {
            ToastUtils.showShort(info);
        }
    }

    /**
     * Handle HTTP request callback
     * @param code resultCode
     * @param message resultMsg
     * @param callback callback to handle request
     */
    public static void handleResponseCode(int code, String message, ResultCallback callback) {
        // 1001 does nothing, 1002 shows a fixed toast and 1003 shows the server message. 1004
        // clears APP.isLoggedIn and asks for a re-login, or shows a toast if no callback is
        // given. Other codes call onFailure only when a callback exists.
        Log.d("OnHandlerResponse", "code=>" + code + "\nmsg=>" + message);
        switch (code) {
            case 1001:

                break;
            case 1002:
                ToastUtils.showShort("系统运行错误");
                break;
            case 1003:
                ToastUtils.showShort(message);
                break;
            case 1004:
                APP.isLoggedIn = false;
                if (callback != null) {
                    callback.onReLogin();
                } else {
                    ToastUtils.showShort(message);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailure();
                }
                break;
        }
    }
}
