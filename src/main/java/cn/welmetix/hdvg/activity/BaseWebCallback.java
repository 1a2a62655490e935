/*
 * Handles an Integer-coded response for BaseWebActivity. On success the code picks between the
 * open-shop dialog (1) and the gift screen (2). On failure an error dialog shows the message and
 * message code, and errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class BaseWebCallback extends ResponseCallback<BaseResponse<Integer>> {
    final BaseWebActivity activity;

    BaseWebCallback(BaseWebActivity activity) {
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
    public void onResponse(BaseResponse<Integer> response) {
        if (response.isSuccess()) {
            // Null is checked first because switching on a null Integer unboxes it and throws;
            // null and codes other than 1 and 2 do nothing.
            if (response.getData() != null) {
                switch (response.getData()) {
                    case 1:
                        activity.showOpenShopDialog(response.getMessage());
                        break;
                    case 2:
                        GiftActivity.start(activity);
                        break;
                }
            }
        } else {
            activity.showErrorDialog(response.getMessage(), response.getMessagecode());
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
