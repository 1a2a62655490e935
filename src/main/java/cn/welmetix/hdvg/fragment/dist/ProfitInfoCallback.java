/*
 * Loads the profit summary for DistProfitFrag. It passes getTodayProfit plus the profit info's
 * getHistory and getAvailable to showProfit. A loading indicator covers onBefore to onAfter, and
 * exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProfit;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProfitInfoCallback extends ResponseCallback<BaseResponse<DistProfit>> {

    final DistProfitFrag fragment;

    ProfitInfoCallback(DistProfitFrag f) {
        fragment = f;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistProfit> response) {
        // A failed response, null data or null profit info returns without calling showProfit, so
        // the screen keeps its old values and nothing is shown to the user.
        if (!response.isSuccess() || response.getData() == null) return;
        DistProfit data = response.getData();
        if (data.getProfitInfo() == null) return;
        fragment.showProfit(data.getTodayProfit(), data.getProfitInfo().getHistory(), data.getProfitInfo().getAvailable());
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
