/*
 * Handles the response to OrderConfirmPresenter.checkout. On success it posts the OrderDisplayBean
 * to EventBus under onOrderDataResponse. On failure it leaves the confirm screen. Request errors
 * go to ErrorHandler, and loading runs on the OrderConfirmActivity held by the presenter.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderDisplayBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import org.simple.eventbus.EventBus;

class CheckoutCallback extends ResponseCallback<BaseResponse<OrderDisplayBean>> {
    final OrderConfirmPresenter presenter;

    CheckoutCallback(OrderConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An error goes only to ErrorHandler and the activity stays open, unlike a failed response.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<OrderDisplayBean> response) {
        if (response.isSuccess()) {
            OrderDisplayBean checkoutResponse = response.getData();
            EventBus.getDefault().post(checkoutResponse, "onOrderDataResponse");
        } else {
            // The server message is ignored here. A fixed out-of-stock short toast is shown and
            // the OrderConfirmActivity is finished, whatever the server reported.
            ToastUtils.showShort("库存不足!");
            ((OrderConfirmActivity) presenter.context).finish();
        }

    }

    @Override
    public void onFinish() {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        ((OrderConfirmActivity) presenter.context).showLoading();
    }
}
