/*
 * Hides the top bar of the ShopHomeProFrag reached through the listener's fragment field when run.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

/**
 * 隐藏顶部栏
 */
class ShopHomeProHideTask implements Runnable{

    final ShopHomeProVisibilityListener listener;

    ShopHomeProHideTask(ShopHomeProVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.topBar.setVisibility(View.GONE);
    }
}
