/*
 * Runs delayed list work for ShopCustomerListFragment by message code: 1 starts a page request and
 * 2 settles the empty view after loading. The fragment is held only weakly, so a pending message
 * does not keep it alive, and messages are dropped once it has been collected.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 消息处理器，避免内存泄漏
 */
class ShopCustomerListHandler extends Handler {

    WeakReference<ShopCustomerListFragment> fragmentRef;

    ShopCustomerListHandler(ShopCustomerListFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopCustomerListFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // What 1 requests the current page. What 2 swaps the list for emptyText when the adapter
        // is empty, and always hides loadingBar.
        switch (msg.what) {
            case 1:
                // The page number is sent as its decimal string, e.g. pageNo 2 becomes "2", and
                // the fragment's requestCallback receives the result.
                fragment.requester.getBuyerList(fragment.shopId, String.valueOf(fragment.pageNo), fragment.requestCallback);
                break;
            case 2:
                if (fragment.adapter.getCustomers() == null || fragment.adapter.getCustomers().size() <= 0) {
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
                fragment.loadingBar.setVisibility(View.GONE);
                break;
        }
    }
}
