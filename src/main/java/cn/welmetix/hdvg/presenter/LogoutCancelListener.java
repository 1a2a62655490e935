/*
 * Cancel listener for the logout progress dialog. It asks UserManager to dismiss the dialog and
 * leaves the logout request running.
 */
package cn.welmetix.hdvg.presenter;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnCancelListener {
    final UserManager manager;

    LogoutCancelListener(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        manager.onLogoutCancelled();
    }
}
