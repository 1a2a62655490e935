/*
 * Fills LogisticActivity's list with logistics entries. It shows loading while the request runs
 * and passes exceptions to ErrorHandler. With data, a new LogisticsAdapter is set on logisticList
 * and the empty text is hidden; otherwise the empty text is shown.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.adapter.LogisticsAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.orderdetails.LogisticsDetails;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.List;

class LogisticsCallback extends ResponseCallback<BaseResponse<List<LogisticsDetails>>> {

    final LogisticActivity activity;

    LogisticsCallback(LogisticActivity activity) {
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
    public void onSuccess(BaseResponse<List<LogisticsDetails>> response) {
        if (response.isSuccess() && response.getData() != null) {
            // A fresh adapter is built for each response and replaces any earlier one. An empty
            // list still counts as data, so the empty text is hidden anyway.
            LogisticsAdapter adapter =
                    new LogisticsAdapter(activity, response.getData());
            activity.emptyText.setVisibility(View.GONE);
            activity.logisticList.setAdapter(adapter);
        } else {
            // Only the empty text changes here; logisticList's adapter is left untouched.
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
