/*
 * Runs ShopBarFm's page requests on this handler's looper: message 1 loads the fragment's
 * currentPage, and message 2 first resets it to 1. It holds the fragment through a WeakReference
 * and drops the message once that fragment has been collected.
 */
package cn.welmetix.hdvg.fragment.publicshop;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ShopBarHandler extends Handler {

    WeakReference<ShopBarFm> fragmentRef;

    ShopBarHandler(ShopBarFm fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopBarFm fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            // load the current page
            case 1:
                fragment.loader.loadSortItems(fragment.shopId, fragment.sortId, fragment.currentPage, true);
                break;
            // reset to the first page and reload
            case 2:
                fragment.currentPage = 1;
                fragment.loader.loadSortItems(fragment.shopId, fragment.sortId, fragment.currentPage, true);
                break;
        }
    }

}
