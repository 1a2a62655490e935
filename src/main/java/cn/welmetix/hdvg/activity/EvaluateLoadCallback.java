/*
 * Loads product review data for ProEvaluateActivity and turns it into tab counts: the activity
 * extracts an array of counts from the wrapper and builds its tabs from that array. Replies that
 * fail or carry no data leave the tabs untouched, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.evaluate.EvaluateListWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class EvaluateLoadCallback extends ResponseCallback<BaseResponse<EvaluateListWrapper>> {
    final ProEvaluateActivity activity;

    EvaluateLoadCallback(ProEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<EvaluateListWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            EvaluateListWrapper data = response.getData();
            Integer[] counts = activity.collectCounts(data);
            activity.setupTabs(counts);
        }
    }
}
