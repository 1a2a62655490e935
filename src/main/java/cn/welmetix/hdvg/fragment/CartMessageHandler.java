/*
 * Refreshes the cart screen when it receives message 4: it syncs the bottom select-all checkbox
 * with the adapter's shops and shows the empty state once no shop is left.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Handler;
import android.os.Message;

import cn.welmetix.hdvg.model.cart.HDShopBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CartMessageHandler extends Handler {
    /**
     * The reference is weak so that a pending message does not keep the fragment alive. Once the
     * fragment is collected, messages are dropped.
     */
    WeakReference<FmCart> cartRef;
    CartMessageHandler(FmCart cart){
        cartRef = new WeakReference<>(cart);
    }
    @Override
    public void handleMessage(Message msg) {
        FmCart cart = cartRef.get();
        if (cart == null) {
            return;
        }
        switch (msg.what){
            case 4:{
                ArrayList<HDShopBean> hdShops = cart.adapter.getShops();
                if(hdShops != null){
                    cart.updateCheckAll(hdShops, cart.bottomCheckBox);
                    if(hdShops.size() == 0){
                        cart.showEmpty();
                    }
                }
                break;
            }
        }
    }
}
