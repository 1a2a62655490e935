/*
 * Callback for SortPresenter.loadSortList. It shows the presenter's loading indicator at start and
 * hides it on finish. It posts the whole response under "onUpdateSortResponse" without checking
 * success. On failure it passes the exception to ErrorHandler and posts it under
 * "onUpdateSortError".
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

import org.simple.eventbus.EventBus;

class SortListCallback extends ResponseCallback<BaseResponse<List<SortTitlesBean>>> {

    final SortPresenter presenter;

    SortListCallback(SortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(Request request) {
        presenter.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        EventBus.getDefault().post(e, "onUpdateSortError");
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Subscribers must check isSuccess themselves.
        EventBus.getDefault().post(response, "onUpdateSortResponse");
    }

    @Override
    public void onFinish() {
        presenter.hideLoading();
    }
}
