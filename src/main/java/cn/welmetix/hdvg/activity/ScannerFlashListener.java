/*
 * Turns the scanner's flash on or off to match the checkbox state.
 */
package cn.welmetix.hdvg.activity;

import android.widget.CompoundButton;

class ScannerFlashListener implements CompoundButton.OnCheckedChangeListener {
    final ScannerActivity activity;
    ScannerFlashListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.scannerView.setFlash(isChecked);
    }
}
