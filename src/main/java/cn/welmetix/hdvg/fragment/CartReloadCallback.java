package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.response.ResultCallback;

class CartReloadCallback extends ResultCallback {
    final FmCart cart;
    CartReloadCallback(FmCart cart){
        this.cart = cart;
    }

    /**
     * Asks for a login; the cart loads again when the tab resumes after it.
     */
    @Override
    public void onReLogin() {
        IntentUtils.openLogin(cart.getActivity());
    }
}
