/*
 * Network callback for the add-tag request that TagActionHandler starts. It shows the preview
 * activity's loading indicator before the request, hides it afterwards, and routes exceptions to
 * ErrorHandler.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class TagActionCallback extends ResponseCallback<BaseResponse<Integer>> {

    /**
     * The handler whose activity supplies the loading indicator.
     */
    final TagActionHandler owner;

    TagActionCallback(TagActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        owner.activity.showLoading();
    }

    @Override
    public void onResponse(BaseResponse<Integer> response) {
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onAfter() {
        owner.activity.hideLoading();
    }
}
