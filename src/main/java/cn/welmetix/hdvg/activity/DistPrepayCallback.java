/*
 * First step of the distributor payment. A successful prepare-pay response is stored on the
 * activity and then used to create the order, with the Alipay radio choosing the payment route. A
 * failure toasts the server message, and errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class DistPrepayCallback extends ResponseCallback<BaseResponse<PreparePayBean>> {
    final DistApplyPayActivity activity;

    DistPrepayCallback(DistApplyPayActivity activity) {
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
    public void onResponse(BaseResponse<PreparePayBean> response) {
        if (response.isSuccess() && response.getData() != null) {
            // Stored on the activity first, so it stays available there after createOrder is
            // called.
            activity.preparePayBean = response.getData();
            activity.createOrder(activity.alipayRadio.isChecked(), activity.preparePayBean);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
