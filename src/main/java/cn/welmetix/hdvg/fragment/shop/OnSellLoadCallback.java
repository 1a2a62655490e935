/*
 * Handles a load of the on-sale list. The fragment's progress bar is shown in onStart and hidden
 * in onFinish, each time null-guarded. The reply is passed on to the fragment's
 * handleListResponse. Exceptions only reach the shared error handler, so the list keeps whatever
 * it showed before.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class OnSellLoadCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {

    final ShopProOnSellFrag owner;

    OnSellLoadCallback(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
        if (owner.progressBar != null)
            owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<DistProWrapper> distProWrapperBaseResponse) {
        // firstPage is set before handleListResponse so the response is handled as a first page.
        owner.firstPage = true;
        owner.handleListResponse(distProWrapperBaseResponse);
    }

    @Override
    public void onFinish() {
        if (owner.progressBar != null)
            owner.progressBar.setVisibility(View.GONE);
    }
}
