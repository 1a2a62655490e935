/*
 * Handles the response to OrderConfirmPresenter.useRedPackage for both use and cancel. On success
 * the OrderInfoBean is posted to EventBus under a tag chosen by the request kind. On failure a
 * message is shown and a shared failure event is posted. Loading runs on the OrderConfirmActivity
 * held by the presenter.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.OrderInfoBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class RedPackageCallback extends ResponseCallback<BaseResponse<OrderInfoBean>> {
    final OrderConfirmPresenter presenter;
    /**
     * Copied from the request's isChecked so that a success can be reported as a use under
     * onRedPackageUseBack or as a cancel under onRedPackageCancleBack.
     */
    final boolean isChecked;

    RedPackageCallback(OrderConfirmPresenter presenter, boolean isChecked) {
        this.presenter = presenter;
        this.isChecked = isChecked;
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
     * An error only clears the indicator, and no failure event is posted.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((OrderConfirmActivity) presenter.context).hideLoading();
    }

    @Override
    public void onSuccess(BaseResponse<OrderInfoBean> response) {
        if (response.isSuccess()) {
            OrderInfoBean data = response.getData();
            if (isChecked) {
                EventBus.getDefault().post(data, "onRedPackageUseBack");
            } else {
                EventBus.getDefault().post(data, "onRedPackageCancleBack");
            }
        } else {
            // CouponUseCallback also posts under onPromotionUseFailed, so one subscriber handles
            // failed coupons and red packages.
            ToastUtils.showLong(response.getMessage());
            EventBus.getDefault().post("", "onPromotionUseFailed");
        }
    }
}
