/*
 * Handles the response to OrderConfirmPresenter.createOrder. A successful OrderConfirmResponse is
 * posted to EventBus under orderSubmitSuccess. A failure shows the server message as a short
 * toast, and request errors go to ErrorHandler. Loading is shown and hidden on the
 * OrderConfirmActivity held by the presenter.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderConfirmResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import org.simple.eventbus.EventBus;

class OrderSubmitCallback extends ResponseCallback<BaseResponse<OrderConfirmResponse>> {
    final OrderConfirmPresenter presenter;

    OrderSubmitCallback(OrderConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // super.onFinish runs before the indicator is hidden. The other callbacks here do not call
        // super in their handlers.
        super.onFinish();
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        // Only ErrorHandler runs on an error, and the indicator is hidden in onFinish.
        ErrorHandler.handleException(e);
    }

    /**
     * A failed response posts no event, so the screen's subscriber acts only on a created order.
     */
    @Override
    public void onSuccess(BaseResponse<OrderConfirmResponse> response) {
        if (response.isSuccess()) {
            OrderConfirmResponse order = response.getData();
            EventBus.getDefault().post(order, "orderSubmitSuccess");
        } else {
            ToastUtils.showShort(response.getMessage());
        }

    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        ((OrderConfirmActivity) presenter.context).showLoading();
    }
}
