/*
 * Positive-button handler for the delete confirmation built by CategoryEditDialog, forwarding the
 * click to NameCallback.onConfirm.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.DialogInterface;

/**
 * @desc：确认点击事件
 */

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CategoryEditDialog dialog;
    final NameCallback listener;

    ConfirmClickListener(CategoryEditDialog dialog, NameCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null callback the button only closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
