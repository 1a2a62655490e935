/*
 * Handles the cancel-order request for the order details screen. It shows loading while the
 * request runs and passes exceptions to ErrorHandler. On a successful response it marks the order
 * closed and posts the order number to a list screen through EventBus.
 */
package cn.welmetix.hdvg.activity;

import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class CancelOrderCallback extends ResponseCallback<BaseResponse> {

    final OrderDetailsActivity activity;

    CancelOrderCallback(OrderDetailsActivity activity) {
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
    public void onSuccess(BaseResponse response) {
        // On success, the local status and the bottom-button helper are both set to
        // "TRADE_CLOSED", with an empty cancel status and no evaluation, before the list screens
        // are notified.
        if (response.isSuccess()) {
            activity.setOrderStatus("TRADE_CLOSED");
            activity.statusHelper.updateStatus("TRADE_CLOSED", "", false);

            String status = activity.getOrderStatus();
            Log.d("cancelOrderCallback", "status==>" + status);
            // "WAIT_BUYER_PAY" and "0" post to the same tag, "WAIT_SELLER_SEND_GOODS" posts to its
            // own tag, and any other value posts nothing.
            switch (status) {
                case "WAIT_BUYER_PAY":
                    EventBus.getDefault().post(activity.getOrderNum(), "onCancelWaitingPayCallback");
                    break;
                case "WAIT_SELLER_SEND_GOODS":
                    EventBus.getDefault().post(activity.getOrderNum(), "onCancelWaitingSendCallback");
                    break;
                case "0":
                    EventBus.getDefault().post(activity.getOrderNum(), "onCancelWaitingPayCallback");
                    break;
            }
        } else {
            // A failed response only shows the server message; the status and buttons stay as they
            // were.
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        // Runs after either outcome, so the loading shown in onStart is always taken down.
        activity.hideLoading();
    }
}
