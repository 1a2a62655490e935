/*
 * Click listener for a SweetAlert button that closes the dialog with its dismiss animation and
 * changes nothing in the cart.
 */
package cn.welmetix.hdvg.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissDialogClickListener implements SweetAlertDialog.OnSweetClickListener{
    final FmCart cart;
    DismissDialogClickListener(FmCart cart){
        this.cart = cart;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
