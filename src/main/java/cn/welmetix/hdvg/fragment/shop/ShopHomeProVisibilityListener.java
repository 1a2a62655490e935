/*
 * Reacts to scroll direction in ShopHomeProFrag's list by posting a task 300 ms later. Downward
 * scrolls queue ShopHomeProHideTask to hide the top bar; upward scrolls queue DeferredLoadTask.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.os.Handler;

import cn.welmetix.hdvg.listener.ScrollDirectionListener;

/**
 * 监听列表滚动，控制各部件是否可见
 */
class ShopHomeProVisibilityListener extends ScrollDirectionListener {

    final ShopHomeProFrag fragment;

    ShopHomeProVisibilityListener(ShopHomeProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onScrollDown() {
        // A new Handler per event binds to the calling thread's Looper, so each scroll queues its
        // own task.
        Handler handler = new Handler();
        handler.postDelayed(new ShopHomeProHideTask(this), 300);
    }

    @Override
    protected void onScrollUp() {
        Handler handler = new Handler();
        handler.postDelayed(new DeferredLoadTask(this), 300);
    }
}
