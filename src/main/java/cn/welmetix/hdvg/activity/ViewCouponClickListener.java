/*
 * Snackbar action for CouponAfterPayCallback; tapping it opens PromotionActivity from that
 * callback's activity.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class ViewCouponClickListener implements View.OnClickListener {

    final CouponAfterPayCallback couponCallback;

    ViewCouponClickListener(CouponAfterPayCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    @Override
    public void onClick(View v) {
        PromotionActivity.start(couponCallback.activity);
    }
}
