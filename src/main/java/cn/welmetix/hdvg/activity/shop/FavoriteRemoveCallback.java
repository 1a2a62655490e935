/*
 * After a successful remove-favorite request, sets the preview activity's three favorite toggles
 * back to the plain favorite label, with the loading indicator wrapping the request.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class FavoriteRemoveCallback extends ResponseCallback<BaseResponse> {

    final ShopPreviewActivity activity;

    FavoriteRemoveCallback(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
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
        // On failure the labels keep their current text. All three views are set together so they
        // stay in agreement.
        if (response.isSuccess()) {
            activity.focusCheck1.setText("收藏");
            activity.focusCheck2.setText("收藏");
            activity.focusCheck3.setText("收藏");
        }
    }
}
