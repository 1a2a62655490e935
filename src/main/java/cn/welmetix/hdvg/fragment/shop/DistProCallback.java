/*
 * Feeds the distributor product request into ShopAllProFrag. The fragment's dataLoaded flag is
 * true from onStart until onFinish, a parsed response goes straight to fragment.handleResponse,
 * and exceptions go to ErrorHandler without touching the fragment.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * 当前分销商分销商品数据回调
 */
class DistProCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {

    final ShopAllProFrag fragment;

    DistProCallback(ShopAllProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        // The flag stays true until onFinish clears it.
        fragment.dataLoaded = true;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<DistProWrapper> response) {
        fragment.handleResponse(response);
    }

    @Override
    public void onFinish() {
        fragment.dataLoaded = false;
        // Stops the pull-to-refresh indicator at the same point the flag is cleared.
        fragment.refreshLayout.setRefreshing(false);
    }
}
