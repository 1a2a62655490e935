/*
 * Handles a search request for a SearchResultActivity held as presenter.context. The loading
 * indicator appears unless silent is set. Responses are logged as JSON and handed to
 * presenter.handleSearchResponse with the "on_update_search_list_response" key and the silent
 * flag. Failures go to ErrorHandler and post an empty string under "eventErrorSearch".
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.activity.SearchResultActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.search.SearchBean;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class SearchResponseCallback extends ResponseCallback<BaseResponse<SearchBean>> {

    final SearchPresenter presenter;
    /**
     * True for loads that must not show the loading indicator; it is also passed on to
     * handleSearchResponse.
     */
    final boolean silent;

    SearchResponseCallback(SearchPresenter presenter, boolean silent) {
        this.presenter = presenter;
        this.silent = silent;
    }

    @Override
    public void onStart(Request request) {
        if (!silent) {
            ((SearchResultActivity) presenter.context).showLoading();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        ((SearchResultActivity) presenter.context).hideLoading();
        ErrorHandler.handleException(e);
        EventBus.getDefault().post("", "eventErrorSearch");
    }

    @Override
    public void onResponse(BaseResponse<SearchBean> response) {
        Gson gson = new Gson();
        Log.e("SearchPresenter", "onResponse: " + gson.toJson(response));
        presenter.handleSearchResponse(response, "on_update_search_list_response", silent);
    }

    @Override
    public void onFinish() {
        ((SearchResultActivity) presenter.context).hideLoading();
    }
}
