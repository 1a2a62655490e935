/*
 * Relays the reply of BankApi.bindBank. The owner's loading indicator is shown at start and hidden
 * at finish, and failures go to ErrorHandler. A successful raw BaseResponse is posted on the
 * default EventBus under bank_binding_response.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class BindBankCallback extends ResponseCallback<BaseResponse> {
    final BankApi owner;

    BindBankCallback(BankApi bankApi) {
        this.owner = bankApi;
    }

    @Override
    public void onStart(Request request) {
        owner.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        EventBus.getDefault().post(baseResponse, "bank_binding_response");
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
