package cn.welmetix.hdvg.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm button of ActOrderPay's "WeChat is not installed" dialog: closes the dialog and leaves
 * the payment screen as it is, so another way of paying can be chosen.
 */
class WeixinInstallConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final ActOrderPay pay;

    WeixinInstallConfirmListener(ActOrderPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
