/*
 * Cancels the SweetAlertDialog whose button was clicked; Dialog.cancel() also notifies any cancel
 * listener set on that dialog.
 */
package cn.welmetix.hdvg.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ActOrderPay pay;

    DialogCancelListener(ActOrderPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
