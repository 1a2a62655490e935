/*
 * Drives the loading indicator and the result of an add request tied to one product row. onBefore
 * shows loading and onAfter hides it, while onResponse decides the outcome. On success it toasts a
 * confirmation and marks the row at position as added in the activity's product adapter; otherwise
 * the server's message is toasted.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class AddItemCallback extends ResponseCallback<BaseResponse> {
    final PickProActivity activity;
    final int position;

    AddItemCallback(PickProActivity activity, int position) {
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
        // Exceptions are routed to onError instead, so this branch only sees parsed responses.
        if (response.isSuccess()) {
            ToastUtils.showShort("添加成功");
            activity.proAdapter.markAdded(position);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
