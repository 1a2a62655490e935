/*
 * Checks a coupon reply for FmMineNew and opens GetCouponAfterRegisterActivityNew with that coupon
 * when it carries a money value. Network failures go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.GetCouponAfterRegisterActivityNew;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.CouponEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class MineNewCouponCallback extends ResponseCallback<BaseResponse<CouponEntity>> {

    final FmMineNew fragment;

    MineNewCouponCallback(FmMineNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse<CouponEntity> response) {
        // Unsuccessful replies and replies without data are ignored without any message.
        if (response.isSuccess() && null != response.getData()) {
            CouponEntity couponEntity = response.getData();
            // A money value of exactly 0.0 shows nothing, so any other amount opens the coupon
            // screen.
            if (couponEntity.getMoney() != 0.0d) {
                GetCouponAfterRegisterActivityNew.start(fragment.context, couponEntity);
            }
        }
    }
}
