/*
 * Handles the reply to sending feedback from FeedBackActivity, with the loading indicator shown
 * for the whole request.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class FeedBackCallback extends ResponseCallback<BaseResponse> {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The server message is shown for every reply, success or failure; only a successful reply
        // also closes the screen through onBackPressed.
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess())
            activity.onBackPressed();
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
