/*
 * Handles deleting one product from a tag in ShopTagEditActivity; loading is shown for the length
 * of the request and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * @desc：删除商品结果回调
 */
class TagDeleteCallback extends ResponseCallback<BaseResponse> {
    final ShopTagEditActivity activity;
    /**
     * Row position captured when the request is made; it is the index removed from tagStore on
     * success.
     */
    final int position;

    TagDeleteCallback(ShopTagEditActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse result) {
        if (result.isSuccess()) {
            ToastUtils.showShort("删除成功");
            if (activity.tagStore != null) {
                activity.tagStore.removeItem(position);
            }
        } else {
            // On failure the server's message is shown and the row stays in the list.
            ToastUtils.showShort(result.getMessage());
        }
    }
}
