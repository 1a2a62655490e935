/*
 * Handles an add request for one product row like the other add callbacks, but quietly. Success
 * only marks the row at position as added in the product adapter, with no toast. A failed response
 * shows a fixed string resource instead of the server's message. Loading is shown before the
 * request and hidden after it.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import tv.gallatia.hdvg.R;

class AddItemFailCallback extends ResponseCallback<BaseResponse> {
    final PickProActivity activity;
    final int position;

    AddItemFailCallback(PickProActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            activity.proAdapter.markAdded(position);
        } else {
            ToastUtils.showShortRes(R.string.add_failed);
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
