/*
 * Negative-button handler for the upgrade dialog. A click only dismisses the dialog, so the
 * upgrade is skipped for now.
 */
package cn.welmetix.hdvg.presenter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    DismissListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
