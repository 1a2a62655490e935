/*
 * Confirm action of a SweetAlert dialog. It removes the checked items from the cart adapter,
 * redraws the list so the rows disappear, and then closes the dialog.
 */
package cn.welmetix.hdvg.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RefreshAdapterClickListener implements SweetAlertDialog.OnSweetClickListener{
    final FmCart cart;
    RefreshAdapterClickListener(FmCart cart){
        this.cart = cart;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        cart.adapter.removeCheckedItems();
        cart.adapter.notifyDataSetChanged();
        sweetAlertDialog.cancel();
    }
}
