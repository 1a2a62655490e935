/*
 * Click listener with an empty body: attaching it makes a view take taps that then do nothing.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

// 空回调消耗事件
class AddressNoOpClickListener implements View.OnClickListener {

    final FmAddressManager fmAddressManager;

    AddressNoOpClickListener(FmAddressManager fmAddressManager) {
        this.fmAddressManager = fmAddressManager;
    }

    @Override
    public void onClick(View v) {

    }

}
