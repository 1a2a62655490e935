/*
 * Click listener for the address edit screen that sends the user to the login screen on any click.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;

class AddrEditClickListener implements View.OnClickListener {
    final AddrEditOrAddActivity activity;

    AddrEditClickListener(AddrEditOrAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.openLogin(activity);
    }
}
