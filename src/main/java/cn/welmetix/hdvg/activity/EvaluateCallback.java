/*
 * Handles the reply to submitting an order evaluation from EvaluateActivity. On success it posts
 * the order number under two EventBus tags so listeners can update that order, then leaves the
 * screen. On failure it shows the server message. The loading indicator brackets the request.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import org.simple.eventbus.EventBus;

class EvaluateCallback extends ResponseCallback<BaseResponse> {
    final EvaluateActivity activity;

    EvaluateCallback(EvaluateActivity activity) {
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
            ToastUtils.showShort("评价成功");
            // Both posts happen before onBackPressed, so getOrderNum is read while this activity
            // is still the current screen.
            EventBus.getDefault().post(activity.getOrderNum(), "onEvaCallback");
            EventBus.getDefault().post(activity.getOrderNum(), "onStatusChangedCallback");
            activity.onBackPressed();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
