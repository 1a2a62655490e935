/*
 * Final callback of the mobile binding flow. On success it toasts a fixed confirmation, calls
 * APP.pauseRemoteService and posts a FinishActivityTask to run 300 ms later. On failure it toasts
 * the server message. The loading indicator wraps the request, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.user;

import android.os.Handler;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class BindSuccessCallback extends ResponseCallback<BaseResponse> {
    final SafeBindConfirmFrag fragment;

    BindSuccessCallback(SafeBindConfirmFrag frag) {
        super();
        fragment = frag;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort("绑定成功");
            APP.pauseRemoteService();
            // new Handler() takes the Looper of the thread running onSuccess, so that thread must
            // have one for the delayed finish to be posted.
            new Handler().postDelayed(new FinishActivityTask(this), 300L);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
