/*
 * Dialog button listener for BaseWebActivity that opens login for a result, which returns to that
 * activity under request code 210.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;

import cn.welmetix.hdvg.utils.IntentUtils;

class BaseWebCancelListener implements DialogInterface.OnClickListener {
    final BaseWebActivity activity;

    BaseWebCancelListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.openLoginForResult(activity, 210);
    }
}
