/*
 * Handles the WeChat Pay order request for the distributor payment screen. A successful response
 * with data goes to payWithWeixin, and a failed one or null data shows the server message as a
 * toast. Errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class DistWeixinCallback extends ResponseCallback<BaseResponse<WeixinBean>> {
    final DistApplyPayActivity activity;

    DistWeixinCallback(DistApplyPayActivity activity) {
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
    public void onResponse(BaseResponse<WeixinBean> response) {
        if (response.isSuccess() && response.getData() != null) {
            // The whole WeixinBean is handed over here, while the Alipay path passes only sign1.
            activity.payWithWeixin(response.getData());
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
