/*
 * Handles the response to OrderConfirmPresenter.changeTemplate. It posts the returned
 * OrderInfoBean to EventBus under onExpressMoudleChangeBack on success, and shows the server
 * message otherwise. Loading is shown and hidden by casting presenter.context to
 * OrderConfirmActivity.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderInfoBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class ChangeTemplateCallback extends ResponseCallback<BaseResponse<OrderInfoBean>> {
    final OrderConfirmPresenter presenter;

    ChangeTemplateCallback(OrderConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        ((OrderConfirmActivity) presenter.context).showLoading();
    }

    /**
     * An error only clears the indicator, with no message and no event.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onSuccess(BaseResponse<OrderInfoBean> response) {
        if (response.isSuccess()) {
            OrderInfoBean express = response.getData();
            // CouponUseCallback posts under this same tag, so one subscriber receives the updated
            // order info after a template change and after a coupon use or cancel.
            EventBus.getDefault().post(express, "onExpressMoudleChangeBack");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }
}
