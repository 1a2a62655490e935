/*
 * Handles a payment reply for DistApplyStep2Activity. A success finishes the activity and posts
 * showGetPackageSuccess with an empty payload. A failure shows the server message. No toast
 * appears on success; the event is the only success signal sent.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import org.simple.eventbus.EventBus;

class PaymentCallback extends ResponseCallback<BaseResponse> {
    final DistApplyStep2Activity activity;

    PaymentCallback(DistApplyStep2Activity activity) {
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
        if (response.isSuccess()) {
            // finish() comes before the post, but the post still runs, because finish only
            // schedules the activity's teardown.
            activity.finish();
            EventBus.getDefault().post("", "showGetPackageSuccess");
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
