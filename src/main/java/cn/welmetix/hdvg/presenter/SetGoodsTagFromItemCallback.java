/*
 * Default callback for setGoodsTagFromItem when no callback is given. The presenter's loading
 * indicator wraps the request, the server message is toasted for any parsed response, and
 * exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class SetGoodsTagFromItemCallback extends ResponseCallback<BaseResponse> {

    final ShopHomePresenter presenter;

    SetGoodsTagFromItemCallback(ShopHomePresenter presenter) {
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
        // The message is shown without checking isSuccess, so both outcomes reach the user.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onFinish() {
        presenter.hideLoading();
    }
}
