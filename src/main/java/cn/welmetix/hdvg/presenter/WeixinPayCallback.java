/*
 * Handles the response to OrderPayPresenter.requestWeixinPay. It shows and hides the presenter's
 * loading indicator and sends request errors to ErrorHandler. A successful WeixinBean is posted to
 * EventBus under orderWxParamsSuccessback, and a failure only shows the server message.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

class WeixinPayCallback extends ResponseCallback<BaseResponse<WeixinBean>> {
    final OrderPayPresenter presenter;

    WeixinPayCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Pairs with showLoading in onBefore, and both go through the presenter rather than by casting
     * a context.
     */
    @Override
    public void onFinish() {
        presenter.hideLoading();
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        presenter.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<WeixinBean> response) {
        // The whole response and then its data are serialized with Gson for the error-level log.
        Log.e("OrderPresenter", "-->response WeixinBean==>" + new Gson().toJson(response));
        // A failed response shows a long toast and posts nothing, so the subscriber receives only
        // usable WeixinBean data.
        if (response.isSuccess()) {
            WeixinBean bean = response.getData();
            Log.e("OrderPresenter", "WeixinBean==>" + new Gson().toJson(bean));
            EventBus.getDefault().post(bean, "orderWxParamsSuccessback");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }
}
