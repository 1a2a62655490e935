/*
 * Handles the reply to an add-to-cart request for ProDetailsActivity. A success bumps the
 * activity's cart count and refreshes its badge, while a failure is routed to ErrorHandler with a
 * retry callback that can send the user to log in.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import tv.gallatia.hdvg.R;

class AddToCartCallback extends ResponseCallback<BaseResponse> {
    final ProDetailsActivity activity;
    AddToCartCallback(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }
    @Override
    public void onError(Request request, Exception e) {

        ErrorHandler.handleException(e);
    }

    @Override
    public void onStart() {
        activity. hideLoading();
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShortRes(R.string.add_cart_success);
            // pendingFlag holds the cart count shown in tvCount, so a count of 2 becomes 3 here
            // before the badge is redrawn.
            activity.pendingFlag++;
            activity.tvCount.setText(String.valueOf(activity.pendingFlag));
            activity.initShopBadge();
        } else {
            // Non-success codes go to ErrorHandler, which may call
            // AddToCartRetryCallback.onReLogin.
            ErrorHandler.handleResponseCode(
                    response.getMessagecode(), response.getMessage(),
                    new AddToCartRetryCallback(this));
        }
    }
}
