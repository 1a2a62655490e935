/*
 * Positive-button handler for the upgrade dialog. It keeps the context and download URL from when
 * the dialog was built and passes them to UpgradeManager.startDownload on click.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;
import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager owner;
    final Context context;
    final String url;

    InstallClickListener(UpgradeManager owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownload(context, url);
    }
}
