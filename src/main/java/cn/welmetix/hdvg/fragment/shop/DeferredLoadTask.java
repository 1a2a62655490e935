/*
 * Runnable that shows the fragment's topBar with its animation, but only when the recycler list's
 * first visible position is 0, so the list is scrolled to its top.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.utils.ui.VisibleItemFinder;

class DeferredLoadTask implements Runnable {
    final ShopHomeProVisibilityListener host;

    DeferredLoadTask(ShopHomeProVisibilityListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (VisibleItemFinder.of(host.fragment.recyclerView)
                .findFirstVisibleItemPosition() == 0) {//如果recyclerView第一项可见，则显示topBar
            host.fragment.showWithAnimation(host.fragment.topBar);
        }
    }
}
