/*
 * Appends pages of cancellation history groups to DealCancelHistoryActivity's expandable list.
 * Each non-empty page advances pageNo, adds its groups and expands them. A short or empty page
 * removes the footer to end paging. An empty page with no groups shown at all brings up the empty
 * view. The loading flag is cleared on both the response and the error path so another page can be
 * requested.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.deal.DealCancelHisGroupEntity;
import cn.welmetix.hdvg.model.deal.DealCancelHisWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class DealCancelHistoryCallback extends ResponseCallback<BaseResponse<DealCancelHisWrapper>> {
    final DealCancelHistoryActivity activity;

    DealCancelHistoryCallback(DealCancelHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.loading = false;
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DealCancelHisWrapper> response) {
        // loading is cleared on every response, and on errors in onError.
        activity.loading = false;
        if (response.isSuccess() && response.getData() != null) {
            List<DealCancelHisGroupEntity> list = response.getData().getList();
            if (list != null && list.size() > 0) {
                activity.pageNo++;
                activity.adapter.addGroups(list);
                // Expands every group in the adapter, old and new, by passing the total group
                // count.
                activity.listHelper.expandGroups(activity.listView, activity.adapter.getGroupCount());
                // Compares the size of this page with pageSize, e.g. 8 groups with pageSize 10
                // removes the footer.
                if (list.size() < activity.pageSize) {
                    activity.listView.removeFooterView(activity.footerView);
                }
            } else {
                activity.listView.removeFooterView(activity.footerView);
                // An empty page after earlier pages keeps the empty view hidden, e.g. 0 new groups
                // with 12 already shown gives GONE.
                activity.emptyView.setVisibility(activity.adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
