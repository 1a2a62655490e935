/*
 * Receives the Weixin pay order data for PayActivity. When the reply succeeds with data, the whole
 * bean is passed to launchWeixinPay; a failed or empty reply shows the server message, and
 * exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class WeixinCallback extends ResponseCallback<BaseResponse<WeixinBean>> {
    final PayActivity activity;

    WeixinCallback(PayActivity activity) {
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
            WeixinBean weixinBean = response.getData();
            // Unlike the Alipay path, the full bean is forwarded rather than a single signed
            // string.
            activity.launchWeixinPay(weixinBean);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
