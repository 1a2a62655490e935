/*
 * Turns the cart-count response into an Integer event on the bus under "on_update_cart_count". It
 * posts 0 when the server reports failure or sends no data, and a network failure posts nothing,
 * so subscribers keep their old count.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

/**
 * 获取购物车数量callback
 */
class CartCountCallback extends ResponseCallback<BaseResponse<Integer>> {

    final CartApi cartApi;

    CartCountCallback(CartApi cartApi) {
        this.cartApi = cartApi;
    }

    @Override
    public void onSuccess(BaseResponse<Integer> result) {
        int cartCount = 0;
        if (result.isSuccess() && result.getData() != null) {
            cartCount = result.getData();
        }
        EventBus.getDefault().post(cartCount, "on_update_cart_count");
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, Exception error) {
        // ignore
    }
}
