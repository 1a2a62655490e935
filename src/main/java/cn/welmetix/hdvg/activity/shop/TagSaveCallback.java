/*
 * Handles saving a shop tag's edits: loading wraps the request, exceptions go to ErrorHandler, and
 * any response closes the screen.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * @desc：编辑店铺标签回调结果
 */
class TagSaveCallback extends ResponseCallback<BaseResponse<Integer>> {
    final ShopTagEditActivity activity;

    TagSaveCallback(ShopTagEditActivity activity) {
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
    public void onResponse(BaseResponse<Integer> result) {
        // The server message is shown and the activity finished whether or not the save succeeded,
        // so a failure is reported only through that message.
        ToastUtils.showShort(result.getMessage());
        activity.finish();
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
