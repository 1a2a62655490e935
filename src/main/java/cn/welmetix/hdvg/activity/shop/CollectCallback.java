/*
 * Request callback for the shop-collection toggle: the loading indicator is shown before the
 * request and hidden after it, exceptions go to ErrorHandler, and success sets the label of the
 * focus box.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * @desc：店铺收藏状态回调
 */
class CollectCallback extends ResponseCallback<BaseResponse> {
    final ShopPreviewActivityNew activity;

    CollectCallback(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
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
    public void onResponse(BaseResponse result) {
        // On an unsuccessful result the label stays as it was and no message is shown.
        if (result.isSuccess()) {
            // 更新收藏按钮显示状态
            activity.focusBox.setText("收藏");
        }
    }
}
