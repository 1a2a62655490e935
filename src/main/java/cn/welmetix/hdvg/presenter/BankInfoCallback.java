/*
 * Relays the reply of BankApi.getBankInfo. The owner's loading indicator is shown when the request
 * starts and hidden at finish, and failures go to ErrorHandler. A successful BaseResponse is
 * posted on the default EventBus under the tag bank_info_response, so subscribers must use that
 * exact string.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.BankInfoWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class BankInfoCallback extends ResponseCallback<BaseResponse<BankInfoWrapper>> {
    final BankApi owner;

    BankInfoCallback(BankApi bankApi) {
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
    public void onSuccess(BaseResponse<BankInfoWrapper> bankInfoWrapperBaseResponse) {
        EventBus.getDefault().post(bankInfoWrapperBaseResponse, "bank_info_response");
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
