package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.utils.response.ResultCallback;

class CartReloadCallback extends ResultCallback {
    final FmCart cart;
    CartReloadCallback(FmCart cart){
        this.cart = cart;
    }

    /**
     * After re-login, reloads the cart. This is skipped while the adapter is not yet created.
     */
    @Override
    public void onReLogin() {
        if (cart.cartAdapter != null) {
            cart.cartAdapter.reload();
        }
    }
}
