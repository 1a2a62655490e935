/*
 * Handles the Alipay order request for the distributor payment screen. On success with data, the
 * sign1 value is passed to fetchPayInfo to continue the payment. Otherwise the server message is
 * shown as a toast, and errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class DistAlipayCallback extends ResponseCallback<BaseResponse<AlipayBean>> {
    final DistApplyPayActivity activity;

    DistAlipayCallback(DistApplyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<AlipayBean> response) {
        if (response.isSuccess() && response.getData() != null) {
            AlipayBean data = response.getData();
            activity.fetchPayInfo(data.getSign1());
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
