/*
 * Handles the response to OrderConfirmPresenter.useCoupon for both using and cancelling a coupon.
 * On success the updated OrderInfoBean is posted to EventBus; on failure a message is shown and a
 * failure event is posted. Loading is driven on the OrderConfirmActivity that the presenter holds.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderInfoBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class CouponUseCallback extends ResponseCallback<BaseResponse<OrderInfoBean>> {
    final OrderConfirmPresenter presenter;

    CouponUseCallback(OrderConfirmPresenter presenter) {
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
     * An error only hides the indicator, and no failure event is posted.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onSuccess(BaseResponse<OrderInfoBean> response) {
        if (response.isSuccess()) {
            OrderInfoBean data = response.getData();
            // This tag is shared with ChangeTemplateCallback, and the same event follows a coupon
            // use and a coupon cancel.
            EventBus.getDefault().post(data, "onExpressMoudleChangeBack");
        } else {
            ToastUtils.showLong(response.getMessage());
            // RedPackageCallback also posts under onPromotionUseFailed on failure, so one
            // subscriber covers both coupons and red packages.
            EventBus.getDefault().post("", "onPromotionUseFailed");
        }
    }
}
