/*
 * Dialog button listener that starts the first step of the distributor apply flow from
 * BaseWebActivity, whatever button triggered it.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;

class BaseWebConfirmListener implements DialogInterface.OnClickListener {
    final BaseWebActivity activity;

    BaseWebConfirmListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DistApplyStep1Activity.start(activity);
    }
}
