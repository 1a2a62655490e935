/*
 * Passes the address-list reply to the UI. The owning AddressManager shows its loading indicator
 * before the request and hides it on finish. Exceptions go to ErrorHandler, and the parsed reply
 * is posted on EventBus whether or not it reports success, so subscribers must check it.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class AddressListCallback extends ResponseCallback<BaseResponse<Address>> {
    final AddressManager manager;

    AddressListCallback(AddressManager manager) {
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
    public void onSuccess(BaseResponse<Address> response) {
        EventBus.getDefault().post(response, "on_update_address_list_response");
    }

    @Override
    public void onFinish() {
        manager.hideLoading();
    }
}
