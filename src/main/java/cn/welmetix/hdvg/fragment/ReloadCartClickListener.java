/*
 * SweetAlert button action that calls cancelRequest on the cart fragment and then cancels the
 * dialog.
 */
package cn.welmetix.hdvg.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ReloadCartClickListener implements SweetAlertDialog.OnSweetClickListener{
    final FmCart cart;
    ReloadCartClickListener(FmCart cart){
        this.cart = cart;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        cart.cancelRequest();
        sweetAlertDialog.cancel();
    }
}
