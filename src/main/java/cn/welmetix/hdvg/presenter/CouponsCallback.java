/*
 * Handles the coupon-list request from RedPackagePresenter.loadCouponList and drives the loading
 * indicator on the presenter's context, which must be a PromotionActivity for the casts to
 * succeed. A successful response posts its coupons on EventBus under onCouponsList. A failed one
 * shows its message as a long toast.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.model.order.Benefit;
import cn.welmetix.hdvg.model.order.CouponsResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

class CouponsCallback extends ResponseCallback<CouponsResponse> {

    final RedPackagePresenter presenter;
    final boolean loadMore;

    CouponsCallback(RedPackagePresenter presenter, boolean loadMore) {
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        ((PromotionActivity) presenter.context).hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        // For a load-more fetch the indicator is not shown, though onFinish and onError still hide
        // it.
        if (!loadMore) {
            ((PromotionActivity) presenter.context).showLoading();
        }

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((PromotionActivity) presenter.context).hideLoading();
    }


    @Override public void onResponse(CouponsResponse response) {
        if (response.isSuccess()) {
            ArrayList<Benefit> beans = response.getCoupons();
            // A null coupon list becomes an empty one, so subscribers never receive null.
            if (beans == null)
                beans = new ArrayList<Benefit>();
            EventBus.getDefault().post(beans, "onCouponsList");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }


}
