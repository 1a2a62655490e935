/*
 * Pages limited-time sale items into LimitedBuyFrag's adapter. Each reply either appends contents
 * and advances frag.page, or ends paging by removing the adapter's loading item. The empty view is
 * shown only when a failure leaves the list with no items, and it is hidden once contents arrive.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyContent;
import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.List;

// 回调接口
class LimitedBuyCallback extends ResponseCallback<LimitedBuyWrapper> {

    final LimitedBuyFrag frag;

    LimitedBuyCallback(LimitedBuyFrag limitedBuyFrag) {
        frag = limitedBuyFrag;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
        frag.adapter.removeLoadingItem();
        // A failed load keeps the earlier pages on screen; the empty view appears only if nothing
        // has been loaded at all.
        if (frag.adapter.getItemCount() == 0) {
            frag.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(LimitedBuyWrapper response) {
        if (response.isSuccess() && response.getData() != null) {
            LimitedBuyWrapper wrapper = response.getData();
            List<LimitedBuyContent> list = wrapper.getContentList();
            if (list != null && list.size() > 0) {
                // The page only advances when items came back, so an empty or failed reply asks
                // for the same page next time.
                frag.page++;
                // Rushing is on once the sale's start time, in seconds, is earlier than the
                // current time.
                frag.adapter.setRushing(wrapper.getStartTime() < DateUtils.currentSeconds());
                frag.adapter.addContents(list);
                frag.adapter.setLoading(false);
                // The count is taken after adding: if the total is under 10, for example a first
                // page of 6, the loading item is removed so no further page is shown as pending.
                if (frag.adapter.getItemCount() < 10) {
                    frag.adapter.removeLoadingItem();
                }
                frag.emptyView.setVisibility(View.GONE);
            } else {
                // An empty page ends the list; the empty view is left as it is.
                frag.adapter.removeLoadingItem();
            }
        } else {
            frag.adapter.removeLoadingItem();
            if (frag.adapter.getItemCount() == 0) {
                frag.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
