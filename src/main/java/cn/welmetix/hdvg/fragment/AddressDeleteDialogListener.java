/*
 * Confirm button of the delete-address dialog: it asks FmAddressManager's loader to delete the
 * address whose id was captured when the dialog was built.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;

// 删除当前地址回调
class AddressDeleteDialogListener implements DialogInterface.OnClickListener {

    final FmAddressManager fragment;
    final String id;

    AddressDeleteDialogListener(FmAddressManager fmAddressManager, String addressId) {
        fragment = fmAddressManager;
        id = addressId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loader.deleteAddress(id);
    }

}
