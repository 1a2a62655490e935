/*
 * Fallback callback for saving the registration id. It passes request errors to ErrorHandler and
 * takes no action on any response, so no loading indicator or message is shown.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class RegIdCallback extends ResponseCallback<BaseResponse> {

    final RegIdPresenter presenter;

    RegIdCallback(RegIdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {

    }
}
