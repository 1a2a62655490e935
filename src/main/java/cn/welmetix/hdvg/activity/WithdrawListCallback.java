/*
 * Appends one page of withdrawal records to DistWithDrawActivity's adapter and keeps its empty
 * view in step. Unsuccessful replies change nothing on screen. The loading indicator brackets each
 * request.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistWithdrawWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class WithdrawListCallback extends ResponseCallback<BaseResponse<DistWithdrawWrapper>> {
    final DistWithDrawActivity activity;

    WithdrawListCallback(DistWithDrawActivity activity) {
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
    public void onResponse(BaseResponse<DistWithdrawWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            List<DistWithdrawWrapper.DistWithDraw> itemList = response.getData().getList();
            // A null or empty page shows the empty view only if the adapter still holds no items.
            // Example: an empty first page gives a count of 0 and VISIBLE. An empty later page
            // after 30 loaded rows gives GONE and keeps the list.
            if (itemList == null || itemList.size() <= 0) {
                activity.emptyView.setVisibility(
                        activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                // Items are appended, not replaced, so each successful page grows the list.
                activity.adapter.addItems(itemList);
            }
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
