/*
 * Receives QQ share callbacks from the Tencent SDK and logs each outcome under the tag shareQQ;
 * only the error path also shows the SDK's error message to the user as a short toast.
 */
package cn.welmetix.hdvg.listener;

import android.util.Log;

import cn.welmetix.hdvg.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener {
    @Override
    public void onComplete(Object o) {
        Log.d("shareQQ", "onComplete=>" + o.toString());
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("shareQQ", "errorDetail=>" + uiError.errorDetail);
        Log.d("shareQQ", "errorMessage=>" + uiError.errorMessage);
        Log.d("shareQQ", "errorCode=>" + uiError.errorCode);
        // The toast text comes straight from the SDK's errorMessage.
        ToastUtils.showShort(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.d("shareQQ", "onCancel=>");
    }
}
