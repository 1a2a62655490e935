/*
 * Handles the coupon response fetched after login. It shows loading and passes exceptions to
 * ErrorHandler. It opens GetCouponAfterRegisterActivityNew only for a successful response whose
 * coupon has nonzero money.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.CouponEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

/**
 * 登录以后获取新人优惠券
 */
class LoginCouponCallback extends ResponseCallback<BaseResponse<CouponEntity>> {

    final LoginActivity activity;

    LoginCouponCallback(LoginActivity activity) {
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
        if (response.isSuccess() && response.getData() != null) {
            CouponEntity coupon = response.getData();
            // Money 0 means nothing is opened and no message is shown; the user simply stays on
            // the current screen.
            if (coupon.getMoney() != 0) {
                //可以领取
                GetCouponAfterRegisterActivityNew.start(activity, coupon);
            }
        } else {
            // The toast is reached only for a failed response or null data, not for a zero-money
            // coupon.
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
