/*
 * Handles a detail-page request whose success hides the activity reminder text tvActivityRemind.
 * The server message is toasted in every case, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class ProBadgeHideCallback extends ResponseCallback<BaseResponse> {
    final ProDetailsActivity activity;

    ProBadgeHideCallback(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            // GONE rather than INVISIBLE, so the hidden label also frees its layout space.
            activity.tvActivityRemind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
