/*
 * Dispatches public shop messages for the activity: what 1 posts a "publicShopHomeDataRefresh"
 * event, what 2 adds the shop to the current user's favourites and what 3 removes it, both through
 * the presenter. Other codes are ignored. The activity is held weakly, and messages are dropped
 * once it is gone.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

import cn.welmetix.hdvg.utils.user.UserManager;

class PublicShopHandler extends Handler {
    WeakReference<PublicShopActivity> activityRef;

    PublicShopHandler(PublicShopActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PublicShopActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                //刷新页面
                EventBus.getDefault().post("", "publicShopHomeDataRefresh");
                break;
            case 2:
                // The user id is read from UserManager when the message is handled, not when it
                // was sent.
                activity.presenter.addFavorite(UserManager.getCurrentUser().getUserId(), activity.shopId);
                break;
            case 3:
                activity.presenter.removeFavorite(UserManager.getCurrentUser().getUserId(), activity.shopId);
                break;
        }
    }
}
