/*
 * SweetAlertDialog button handler that only cancels the dialog. The stored activity reference is
 * not used by onClick.
 */
package cn.welmetix.hdvg.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class OrderConfirmDialogClickListener implements OnSweetClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmDialogClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
