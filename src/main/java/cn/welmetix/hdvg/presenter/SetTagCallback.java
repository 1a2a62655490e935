/*
 * Default callback for setTag when none is supplied. It shows the presenter's loading indicator
 * during the request and passes exceptions to ErrorHandler. A parsed response triggers nothing, so
 * no event or toast follows a tag update.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class SetTagCallback extends ResponseCallback<BaseResponse> {

    final ShopHomePresenter presenter;

    SetTagCallback(ShopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(Request request) {
        presenter.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    public void onFinish() {
        presenter.hideLoading();
    }
}
