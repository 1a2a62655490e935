/*
 * Turns message 1 from ShopHomeFm into a request for the fragment's currentPage under sort id "0",
 * passing false where ShopBarHandler passes true. The fragment is held weakly, and messages that
 * arrive after it has been collected are ignored.
 */
package cn.welmetix.hdvg.fragment.publicshop;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ShopHomeHandler extends Handler {

    WeakReference<ShopHomeFm> fragmentRef;

    ShopHomeHandler(ShopHomeFm fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopHomeFm fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            // load the current page
            case 1:
                fragment.loader.loadSortItems(fragment.shopId, "0", fragment.currentPage, false);
                break;
        }
    }

}
