/*
 * Applies off-sale search results started by ProSearchListener. The fragment's progress bar is
 * shown in onStart and hidden in onFinish, each time null-guarded. Every reply, successful or not,
 * goes to handleDownShelfList. Exceptions only reach the shared error handler, and unlike the
 * category search no loading row is removed.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class ProSearchCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {
    final ProSearchListener owner;

    ProSearchCallback(ProSearchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
        if (owner.frag.progressBar != null)
            owner.frag.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<DistProWrapper> distProWrapperBaseResponse) {
        // firstPage is set before handleDownShelfList so the result is handled as a first page.
        owner.frag.firstPage = true;
        owner.frag.handleDownShelfList(distProWrapperBaseResponse);
    }

    @Override
    public void onFinish() {
        if (owner.frag.progressBar != null)
            owner.frag.progressBar.setVisibility(View.GONE);
    }
}
