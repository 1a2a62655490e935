/*
 * Routes the scanner's back button to the activity's normal back handling.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class ScannerBackListener implements View.OnClickListener {
    final ScannerActivity activity;
    ScannerBackListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
