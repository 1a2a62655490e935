/*
 * Receives the coupon count for GetCouponAfterPayActivity and sets couponImage's visibility from
 * it. Example: a count of 0 gives GONE, and a count of 3 gives VISIBLE.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

/**
 * Shows couponImage only when the coupon count is not zero.
 */
class CouponCountCallback extends ResponseCallback<BaseResponse<Integer>> {
    final GetCouponAfterPayActivity activity;

    CouponCountCallback(GetCouponAfterPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are dropped silently. An unsuccessful or empty reply also leaves couponImage as it
     * was, and no loading indicator is used.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
    }

    @Override
    public void onResponse(BaseResponse<Integer> response) {
        if (response.isSuccess() && response.getData() != null) {
            int count = response.getData();
            activity.couponImage.setVisibility(
                    count == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
