/*
 * Cancel button of the delete-address dialog: it only closes the dialog, so nothing is deleted and
 * no request is sent.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;

// 取消删除操作
class AddressDialogDismissListener implements DialogInterface.OnClickListener {

    final FmAddressManager fmAddressManager;

    AddressDialogDismissListener(FmAddressManager fmAddressManager) {
        this.fmAddressManager = fmAddressManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
