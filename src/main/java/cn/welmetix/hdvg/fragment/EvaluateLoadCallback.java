/*
 * Handles one page of the evaluation list fetched for EvaluateProFrag, adding its entries to the
 * fragment's adapter and advancing the fragment's pageNo so that the next request asks for the
 * following page. Network failures go to ErrorHandler. A reply that is unsuccessful or has no data
 * changes nothing.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.evaluate.EvaluateList;
import cn.welmetix.hdvg.model.evaluate.EvaluateListWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class EvaluateLoadCallback extends ResponseCallback<BaseResponse<EvaluateListWrapper>> {

    final EvaluateProFrag fragment;

    EvaluateLoadCallback(EvaluateProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception exception) {
        // 网络错误
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse<EvaluateListWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            EvaluateListWrapper bean = response.getData();
            // A total page count of zero means there is nothing to show, so the empty view is
            // revealed and the loading row is dropped.
            if (bean.getTotalPage() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.adapter.removeLoadingItem();
            } else {
                // pageNo only advances while it is within the reported total. For example, with
                // totalPage 3 and pageNo 3 the page is used and pageNo becomes 4; later replies
                // then only remove the loading row.
                if (fragment.pageNo <= bean.getTotalPage()) {
                    fragment.pageNo++;
                    List<EvaluateList> evaluateList = bean.getEvaluateList();
                    if (null != evaluateList && evaluateList.size() > 0) {
                        fragment.adapter.addEvaluates(bean.getEvaluateList());
                        fragment.adapter.setLoading(false);
                        // A page of fewer than 10 items is taken as the end of the data.
                        if (evaluateList.size() < 10) {
                            fragment.adapter.removeLoadingItem();
                        }
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        // A page with no entries is treated as the end of the data.
                        fragment.adapter.removeLoadingItem();
                    }
                } else {
                    fragment.adapter.removeLoadingItem();
                }
            }
        }
    }
}
