/*
 * Handles the coupon request made after payment. It shows loading while the request runs and
 * passes exceptions to ErrorHandler. For any response it shows a Snackbar with the server message
 * and a "立即查看" action that opens PromotionActivity through ViewCouponClickListener.
 */
package cn.welmetix.hdvg.activity;

import android.support.design.widget.Snackbar;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.CouponEntity;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import tv.gallatia.hdvg.R;

class CouponAfterPayCallback extends ResponseCallback<BaseResponse<CouponEntity>> {

    final GetCouponAfterPayActivity activity;

    CouponAfterPayCallback(GetCouponAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<CouponEntity> response) {
        // isSuccess is not checked, so a failed response also gets the Snackbar and its action.
        // couponImage is only the anchor view used to place it.
        Snackbar.make(activity.couponImage, response.getMessage(), Snackbar.LENGTH_SHORT)
                .setActionTextColor(activity.getResources().getColor(R.color.white))
                .setAction("立即查看", new ViewCouponClickListener(this))
                .show();
    }

    @Override
    public void onFinish() {
        // Hides the loading indicator once the request ends.
        activity.hideLoading();
    }
}
