/*
 * Handles the reply to a Weixin pay request from DistApplyStep2Activity. A successful reply with
 * data is passed to launchWeixinPay, and any other reply shows the server message. The loading
 * indicator brackets the request.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class WxPayResultCallback extends ResponseCallback<BaseResponse<WeixinBean>> {
    final DistApplyStep2Activity activity;

    WxPayResultCallback(DistApplyStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<WeixinBean> response) {
        // A success flag without data falls to the else branch, so launchWeixinPay never receives
        // null from here.
        if (response.isSuccess() && response.getData() != null) {
            activity.launchWeixinPay(response.getData());
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
