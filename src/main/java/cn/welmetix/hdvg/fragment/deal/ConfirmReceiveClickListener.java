/*
 * Positive button of the receipt confirmation dialog. It keeps the tapped row view so that
 * confirmReceive can read the row's group position tag once the user agrees.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.content.DialogInterface;
import android.view.View;

class ConfirmReceiveClickListener implements DialogInterface.OnClickListener {
    final DealFragment fragment;
    final View view;
    ConfirmReceiveClickListener(DealFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.confirmReceive(view);
    }
}
