/*
 * Applies one page of the order list to DealFragment. It clears the loading flag on both a
 * response and an error, so the next scroll can load again.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.view.View;

import cn.welmetix.hdvg.model.deal.DealGroupEntity;
import cn.welmetix.hdvg.model.deal.DealWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class DealListCallback extends ResponseCallback<DealWrapper> {
    final DealFragment fragment;
    DealListCallback(DealFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.loading = false;
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(DealWrapper resultInfo) {
        fragment.loading = false;
        // A reply that is unsuccessful or has no data changes nothing else.
        if (resultInfo.isSuccess() && resultInfo.getData() != null) {
            List<DealGroupEntity> groupEntities = resultInfo.getData().getList();
            // Example: page 1 returns 10 groups, so page becomes 2 and the footer stays. Page 2
            // then returns 4, fewer than pageSize, so the footer is removed.
            if (groupEntities != null && groupEntities.size() > 0) {
                fragment.page++;
                fragment.dealAdapter.addGroups(groupEntities);
                fragment.listHelper.expandGroups(fragment.listView, fragment.dealAdapter.getGroupCount());
                if (groupEntities.size() < fragment.pageSize) {
                    fragment.listView.removeFooterView(fragment.footerView);
                }
            } else {
                // An empty page ends paging. The empty view shows only when no groups have been
                // loaded at all.
                fragment.listView.removeFooterView(fragment.footerView);
                fragment.emptyView.setVisibility(fragment.dealAdapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
