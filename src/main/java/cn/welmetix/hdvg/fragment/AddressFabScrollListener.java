/*
 * Hides the address list's floating action button while the list scrolls down and shows it again
 * on scroll up; the ScrollDirectionListener base class calls these two hooks.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.FloatingActionButton;

import cn.welmetix.hdvg.listener.ScrollDirectionListener;

// fab滑动监听器
class AddressFabScrollListener extends ScrollDirectionListener {

    final FmAddressManager fmAddressManager;
    final FloatingActionButton fab;

    AddressFabScrollListener(FmAddressManager fmAddressManager, FloatingActionButton fab) {
        this.fmAddressManager = fmAddressManager;
        this.fab = fab;
    }

    @Override
    protected void onScrollDown() {
        fab.hide();
    }

    @Override
    protected void onScrollUp() {
        fab.show();
    }

}
