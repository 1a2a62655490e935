/*
 * SweetAlert button action that cancels its dialog first, then calls refreshAdapter and
 * showDeleting on the cart fragment, in that order.
 */
package cn.welmetix.hdvg.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ResetCartClickListener implements SweetAlertDialog.OnSweetClickListener{
    final FmCart cart;
    ResetCartClickListener(FmCart cart){
        this.cart = cart;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        cart.refreshAdapter();
        cart.showDeleting();
    }
}
