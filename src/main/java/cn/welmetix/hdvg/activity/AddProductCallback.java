/*
 * Handles the server reply to adding one product to the shop from DistProLibraryActivity. The
 * loading indicator is shown in onBefore and hidden in onAfter. A successful reply marks productId
 * as in the shop in the activity's adapter, so the list reflects it. Any unsuccessful reply shows
 * the generic add_failed text, not the server message.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import tv.gallatia.hdvg.R;

class AddProductCallback extends ResponseCallback<BaseResponse> {
    final DistProLibraryActivity activity;
    /**
     * Kept from construction so the reply is applied to the product that was requested.
     */
    final int productId;

    AddProductCallback(DistProLibraryActivity activity, int productId) {
        this.activity = activity;
        this.productId = productId;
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
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShortRes(R.string.add_success);
            activity.adapter.markAsInShop(productId);
        } else
            ToastUtils.showShortRes(R.string.add_failed);
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
