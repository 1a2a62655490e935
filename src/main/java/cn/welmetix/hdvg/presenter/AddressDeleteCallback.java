/*
 * Handles the reply to an address-delete request. The AddressManager's loading indicator is shown
 * before the request and hidden when it finishes. Exceptions go to ErrorHandler, and a parsed
 * reply is posted on EventBus under a fixed tag for whichever subscriber listens for it.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class AddressDeleteCallback extends ResponseCallback<BaseResponse> {
    final AddressManager manager;

    AddressDeleteCallback(AddressManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBefore(Request request) {
        manager.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        EventBus.getDefault().post(response, "on_delete_address_response");
    }

    @Override
    public void onFinish() {
        manager.hideLoading();
    }
}
