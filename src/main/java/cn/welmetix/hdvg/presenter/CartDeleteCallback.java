/*
 * Relays a cart-delete reply for CartManager, posting success under onCartDelResponse. Loading is
 * shown and hidden on owner.context cast to BaseActivity rather than through owner methods, so
 * that context must be a BaseActivity or the cast throws ClassCastException.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class CartDeleteCallback extends ResponseCallback<BaseResponse> {
    final CartManager owner;

    CartDeleteCallback(CartManager cartManager) {
        this.owner = cartManager;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
        // Besides the ErrorHandler call, posts an empty string under cartRequestError so cart
        // subscribers learn the request failed; the payload carries no detail.
        EventBus.getDefault().post("", "cartRequestError");
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        EventBus.getDefault().post(baseResponse, "onCartDelResponse");
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
