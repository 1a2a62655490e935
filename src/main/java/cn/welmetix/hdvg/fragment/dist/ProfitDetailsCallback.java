/*
 * Fills the profit history list of DistProfitDetailsItemFrag from the server response. A loading
 * indicator covers onBefore to onAfter.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProfitHistoryListWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProfitDetailsCallback extends ResponseCallback<BaseResponse<DistProfitHistoryListWrapper>> {

    final DistProfitDetailsItemFrag fragment;

    ProfitDetailsCallback(DistProfitDetailsItemFrag f) {
        fragment = f;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    /**
     * Exceptions go to ErrorHandler and leave the empty view as it was.
     */
    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistProfitHistoryListWrapper> response) {
        // A failed response or null data shows the empty view and leaves the adapter unchanged.
        if (!response.isSuccess() || response.getData() == null) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        DistProfitHistoryListWrapper data = response.getData();
        // A successful response whose list is null or has zero rows also shows the empty view, and
        // nothing is added.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Items are passed to addItems, and the empty view is hidden, only when at least one row
        // arrived.
        fragment.adapter.addItems(data.getList());
        fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
