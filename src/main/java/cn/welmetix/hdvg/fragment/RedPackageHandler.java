/*
 * Loads the next page of red packages for RedPackageFragment when message code 1 arrives, passing
 * frag.page as text to the presenter; any other code does nothing. The weak reference lets the
 * fragment be collected while messages wait, and in that case they are dropped.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// 红包LoadMore
class RedPackageHandler extends Handler {

    WeakReference<RedPackageFragment> fragmentRef;

    RedPackageHandler(RedPackageFragment redPackageFragment) {
        fragmentRef = new WeakReference<>(redPackageFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        RedPackageFragment frag = fragmentRef.get();
        if (frag == null) {
            return;
        }
        switch (msg.what) {
            case 0x01:
                frag.presenter.loadRedPackageList(frag.page + "",true);
                break;
        }
    }
}
