/*
 * When a dialog button is pressed, asks the fragment's shopFocusManager to remove the shop
 * collection named by the stored text, with the fragment's responseCallback receiving the result.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;

class ProDialogConfirmListener implements DialogInterface.OnClickListener {

    final FmProDetailsTop fragment;

    final String text;

    ProDialogConfirmListener(FmProDetailsTop fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty identifier skips the request.
        if (!text.isEmpty()) {
            fragment.shopFocusManager.removeShopCollection(text, fragment.context, fragment.responseCallback);
        }
    }
}
