/*
 * Handles the product-list reply for the other-products fragment: hidden stays true while the
 * request runs, results go to the fragment's onProductsLoaded, and errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class OtherProCallback extends ResponseCallback<BaseResponse<List<CategoryProEntity>>> {
    final ShopOtherProFrag fragment;

    OtherProCallback(ShopOtherProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        fragment.hidden = true;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<List<CategoryProEntity>> result) {
        fragment.onProductsLoaded(result);
    }

    @Override
    public void onFinish() {
        // At the end of the request hidden is cleared and the pull-to-refresh spinner stopped.
        fragment.hidden = false;
        fragment.refreshLayout.setRefreshing(false);
    }
}
