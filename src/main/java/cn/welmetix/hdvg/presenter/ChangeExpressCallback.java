/*
 * Handles the response to OrderConfirmPresenter.changeAddress. On success it posts the returned
 * OrderExpressListMode to EventBus under onExpressChangeBack, and on failure it shows the server
 * message. Loading is shown and hidden on the OrderConfirmActivity that the presenter holds.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderExpressListMode;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class ChangeExpressCallback extends ResponseCallback<BaseResponse<OrderExpressListMode>> {
    final OrderConfirmPresenter presenter;

    ChangeExpressCallback(OrderConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every handler casts presenter.context to OrderConfirmActivity, so the presenter must be
     * built with that activity. An error only hides the indicator: no message is shown and nothing
     * is posted.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onSuccess(BaseResponse<OrderExpressListMode> response) {
        // A failed response shows the server message as a long toast and posts no event.
        if (response.isSuccess()) {
            OrderExpressListMode data = response.getData();
            EventBus.getDefault().post(data, "onExpressChangeBack");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        ((OrderConfirmActivity) presenter.context).showLoading();
    }

    @Override
    public void onFinish() {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }
}
