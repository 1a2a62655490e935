/*
 * Search request callback for ShopSearchActivity, with exceptions sent to ErrorHandler and all
 * response handling left to the activity.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * Loading wraps the request. Every response, successful or not, goes unchecked to handleSearchResult.
 */
class DistProCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {
    final ShopSearchActivity activity;

    DistProCallback(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistProWrapper> result) {
        // No check is made here; telling success from failure or empty data is left to
        // handleSearchResult.
        activity.handleSearchResult(result);
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
