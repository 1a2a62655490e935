/*
 * Default callback for account requests. onStart shows the presenter's loading indicator and
 * onFinish hides it. Errors go to ErrorHandler, and any parsed response has its message shown as a
 * short toast, whether or not it reports success.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class AccountCallback extends ResponseCallback<BaseResponse> {

    final AccountPresenter presenter;

    AccountCallback(AccountPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void onStart(com.squareup.okhttp.Request request) {
        presenter.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onFinish() {
        presenter.hideLoading();
    }
}
