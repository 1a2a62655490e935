/*
 * When a dialog button is clicked, resumes scanning by reattaching the activity as the scan result
 * handler and restarting the camera.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;

class ScannerDialogClickListener implements DialogInterface.OnClickListener {
    final ScannerActivity activity;
    ScannerDialogClickListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.scannerView.setResultHandler(activity);
        activity.scannerView.startCamera();
    }
}
