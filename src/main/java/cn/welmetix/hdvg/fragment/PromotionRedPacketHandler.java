/*
 * Loads the next page of coupons for FmPromotionUse when message code 1 arrives; any other code is
 * ignored. The fragment is held weakly, so a queued message neither keeps it alive nor runs after
 * it has been collected.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

//红包LoadMore
class PromotionRedPacketHandler extends Handler {

    WeakReference<FmPromotionUse> fragmentRef;

    PromotionRedPacketHandler(FmPromotionUse fmPromotionUse) {
        fragmentRef = new WeakReference<>(fmPromotionUse);
    }

    @Override
    public void handleMessage(Message msg) {
        FmPromotionUse frag = fragmentRef.get();
        if (frag == null) {
            return;
        }
        switch (msg.what) {
            case 0x01:
                Log.e(FmPromotionUse.TAG, "红包 LoadMore==>" + frag.currentPage);
                // The page number is read from frag.currentPage when the message is handled, not
                // when it was sent.
                frag.couponPresenter.loadCouponList(frag.currentPage + "",true);
                break;
        }
    }
}
