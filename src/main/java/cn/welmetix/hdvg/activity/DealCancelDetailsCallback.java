/*
 * Loads one cancellation's details for DealCancelDetailsActivity. A successful response with data
 * is passed to showDetails and then to showLogs, which both read the same wrapper. A failed
 * response or null data leaves the screen unchanged, and errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.deal.DealCancelDetailsInfoWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class DealCancelDetailsCallback extends ResponseCallback<BaseResponse<DealCancelDetailsInfoWrapper>> {
    final DealCancelDetailsActivity activity;

    DealCancelDetailsCallback(DealCancelDetailsActivity activity) {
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
    public void onResponse(BaseResponse<DealCancelDetailsInfoWrapper> response) {
        // No message is shown on failure; only the loading hooks run.
        if (response.isSuccess() && response.getData() != null) {
            DealCancelDetailsInfoWrapper data = response.getData();
            activity.showDetails(data);
            activity.showLogs(data);
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
