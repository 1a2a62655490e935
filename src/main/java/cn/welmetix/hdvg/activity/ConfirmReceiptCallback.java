/*
 * Handles the confirm-receipt request for order details. It shows loading while the request runs
 * and passes exceptions to ErrorHandler. On success it updates the local status and buttons, then
 * posts the order number to the matching list screen through EventBus.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

/**
 * 确认收货回调
 */
class ConfirmReceiptCallback extends ResponseCallback<BaseResponse> {

    final OrderDetailsActivity activity;

    ConfirmReceiptCallback(OrderDetailsActivity activity) {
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
        // The server message is toasted whatever the outcome, before isSuccess is checked.
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            // The local status becomes "TRADE_FINISHED", while the bottom buttons are set as for
            // "TRADE_CLOSED" with an empty cancel status and no evaluation.
            activity.setOrderStatus("TRADE_FINISHED");
            activity.statusHelper.updateStatus("TRADE_CLOSED", "", false);

            String status = activity.getOrderStatus();
            // Each tag reaches a different list screen. "0" posts to the all-orders tag; details
            // opened without a list status (e.g. from the logistics button) post nothing.
            switch (status == null ? "" : status) {
                // "WAIT_BUYER_CONFIRM_GOODS" posts to the confirmed-received tag, while "0" uses a
                // separate tag, so each list screen removes its own row.
                case "WAIT_BUYER_CONFIRM_GOODS":
                    EventBus.getDefault().post(activity.getOrderNum(), "onConfirmReceivedCallback");
                    break;
                case "0":
                    EventBus.getDefault().post(activity.getOrderNum(), "onReceiveConfirmFromAllOrder");
                    break;
            }
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        // Hides the loading indicator after success or failure alike.
        activity.hideLoading();
    }
}
