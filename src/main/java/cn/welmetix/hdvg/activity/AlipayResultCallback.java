/*
 * Handles the reply to an Alipay order request from DistApplyStep2Activity. A successful reply
 * with data hands the order's sign1 string to the activity's runInBackground. Any other reply
 * shows the server's message. The loading indicator brackets the request through onBefore and
 * onAfter.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class AlipayResultCallback extends ResponseCallback<BaseResponse<AlipayBean>> {
    final DistApplyStep2Activity activity;

    AlipayResultCallback(DistApplyStep2Activity activity) {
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
    public void onResponse(BaseResponse<AlipayBean> response) {
        // Both checks are needed: a success flag with null data goes to the else branch and shows
        // the message instead of starting payment.
        if (response.isSuccess() && response.getData() != null) {
            final AlipayBean alipay = response.getData();
            activity.runInBackground(alipay.getSign1());
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
