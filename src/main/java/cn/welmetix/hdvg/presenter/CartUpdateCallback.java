/*
 * Relays a cart-update reply for CartManager, posting a successful BaseResponse<CartData> under
 * onUpdateCartList and sending failures to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.cart.CartData;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class CartUpdateCallback extends ResponseCallback<BaseResponse<CartData>> {
    final CartManager owner;

    CartUpdateCallback(CartManager cartManager) {
        this.owner = cartManager;
    }

    @Override
    public void onStart(Request request) {
        // Loading is shown only when the owner's autoRefresh flag is set, yet onFinish calls
        // hideLoading in every case.
        if (this.owner.autoRefresh) {
            owner.showLoading();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<CartData> cartDataBaseResponse) {
        EventBus.getDefault().post(cartDataBaseResponse, "onUpdateCartList");

        // Runs only on success, after the list update has been posted; a failed update does not
        // call APP.resumeRemoteService.
        APP.resumeRemoteService();
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
