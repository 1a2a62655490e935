/*
 * Handles the response to OrderPayPresenter.payOrder. It shows and hides loading through the
 * presenter and sends request errors to ErrorHandler. A successful PreparePayBean is posted to
 * EventBus under onGetUnpayOrder, and a failure shows the server message as a short toast.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

class PreparePayCallback extends ResponseCallback<BaseResponse<PreparePayBean>> {
    final OrderPayPresenter presenter;

    PreparePayCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An error is passed to ErrorHandler alone, with no toast or event from this class.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<PreparePayBean> response) {
        // Both the full response and its data are serialized with Gson for the error-level log
        // before the success check.
        Log.e("OrderPresenter", "onResponse: " + new Gson().toJson(response));
        if (response.isSuccess()) {
            PreparePayBean bean = response.getData();
            Log.e("OrderPresenter", "bean: " + new Gson().toJson(bean));
            EventBus.getDefault().post(bean, "onGetUnpayOrder");
        } else {
            ToastUtils.showShort(response.getMessage());
        }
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
}
