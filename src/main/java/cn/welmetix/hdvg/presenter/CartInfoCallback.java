/*
 * Relays a cart-info reply for CartManager. Loading is shown at start and hidden at finish through
 * the owner, and failures go to ErrorHandler. A successful BaseResponse<CartInfoBean> is posted
 * under onCartClickResponse.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.cart.CartInfoBean;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class CartInfoCallback extends ResponseCallback<BaseResponse<CartInfoBean>> {
    final CartManager owner;

    CartInfoCallback(CartManager cartManager) {
        this.owner = cartManager;
    }

    @Override
    public void onStart(Request request) {
        owner.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
        // Also posts an empty string under cartRequestError, the same failure tag
        // CartDeleteCallback uses, so one subscriber can handle both.
        EventBus.getDefault().post("", "cartRequestError");
    }

    @Override
    public void onSuccess(BaseResponse<CartInfoBean> cartInfoBeanBaseResponse) {
        EventBus.getDefault().post(cartInfoBeanBaseResponse, "onCartClickResponse");
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
