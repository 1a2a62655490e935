package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.CouponEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * Answer of hdapi.bonus.check for a payment: the coupon to claim is shown only when the server has
 * one with a non-zero amount; otherwise, and on any failure, it stays hidden.
 */
class CouponCheckCallback extends ResponseCallback<BaseResponse<CouponEntity>> {

    final GetCouponAfterPayActivity activity;

    CouponCheckCallback(GetCouponAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<CouponEntity> response) {
        boolean available = response.isSuccess() && response.getData() != null
                && response.getData().getMoney() != 0;
        activity.couponImage.setVisibility(available ? View.VISIBLE : View.GONE);
    }
}
