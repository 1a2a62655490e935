/*
 * Receives the server's Alipay order data for PayActivity. When the reply succeeds and carries
 * data, its signed string is handed to the activity to start the Alipay payment; otherwise the
 * server message is toasted. Network exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class AlipayCallback extends ResponseCallback<BaseResponse<AlipayBean>> {
    final PayActivity activity;

    AlipayCallback(PayActivity activity) {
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
            AlipayBean alipayBean = response.getData();
            // getSign1 is the payment string that startAlipayTask passes on to the payment flow.
            activity.startAlipayTask(alipayBean.getSign1());
        } else {
            // Covers both a failed reply and a successful one that came back with no data.
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
