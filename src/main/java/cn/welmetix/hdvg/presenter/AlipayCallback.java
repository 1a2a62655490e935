/*
 * Handles the response to OrderPayPresenter.requestAlipay. It shows and hides the presenter's
 * loading indicator and sends request errors to ErrorHandler. A successful AlipayBean is posted to
 * EventBus under the tag orderAliParamsSuccessback; a server-side failure only shows a message.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

class AlipayCallback extends ResponseCallback<BaseResponse<AlipayBean>> {
    final OrderPayPresenter presenter;

    AlipayCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Pairs with showLoading in onBefore, and both go through the presenter rather than by casting
     * a context to an activity.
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
    public void onSuccess(BaseResponse<AlipayBean> response) {
        // The whole response and then its data are serialized with Gson for the error-level log.
        Log.e("OrderPresenter", "-->response AlipayBean==>" + new Gson().toJson(response));
        // A failed response shows the server message as a long toast and posts nothing, so
        // subscribers hear only of success.
        if (response.isSuccess()) {
            AlipayBean bean = response.getData();
            Log.e("OrderPresenter", "AlipayBean==>" + new Gson().toJson(bean));
            EventBus.getDefault().post(bean, "orderAliParamsSuccessback");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }
}
