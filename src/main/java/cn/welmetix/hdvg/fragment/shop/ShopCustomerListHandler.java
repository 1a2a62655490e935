package cn.welmetix.hdvg.fragment.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 消息处理器，避免内存泄漏
 */
class ShopCustomerListHandler extends Handler {

    /**
     * Weak reference, so queued messages don't keep the fragment reachable.
     */
    WeakReference<ShopCustomerListFragment> fragmentRef;

    ShopCustomerListHandler(ShopCustomerListFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopCustomerListFragment fragment = fragmentRef.get();
        // What 1 requests the current page. What 2 swaps the list for emptyView when the adapter
        // is empty, and always hides loadingView.
        switch (msg.what) {
            case 1:
                // The page number is sent as a string.
                fragment.api.requestCustomers(fragment.shopId, String.valueOf(fragment.page), fragment.customerCallback);
                break;
            case 2:
                if (fragment.adapter.getCustomers() == null || fragment.adapter.getCustomers().size() <= 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.refreshView.setVisibility(View.GONE);
                }
                fragment.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
