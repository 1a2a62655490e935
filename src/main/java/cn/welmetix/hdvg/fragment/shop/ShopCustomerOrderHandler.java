/*
 * Carries out ShopCustomerOrderFragment's list work by message code. Code 1 loads the next page or
 * shows the end of the list, depending on params.isNoMore. Code 2 turns the footer into a no-more
 * notice after an empty page, and code 3 settles the no-data view. The fragment is held weakly,
 * and messages that arrive after it is collected are ignored.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 消息处理器
 */
class ShopCustomerOrderHandler extends Handler {

    WeakReference<ShopCustomerOrderFragment> fragmentRef;

    ShopCustomerOrderHandler(ShopCustomerOrderFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ShopCustomerOrderFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                Log.e(fragment.TAG, "mOrderBaseParams.currPage:" + fragment.params.getCurrPage());
                // Each page request first shows a loading footer, then asks orderLoader for the
                // page in params, with the fragment's callback, which advances params or sets
                // noMore.
                if (!fragment.params.isNoMore()) {
                    fragment.footerLoadingText.setVisibility(View.VISIBLE);
                    fragment.footerLoadingText.setText("加载中...");
                    fragment.recyclerView.addFooterView(fragment.footerView);
                    fragment.orderLoader.getCustomerOrders(fragment.params, fragment.callback);
                } else {
                    fragment.footerLoadingText.setVisibility(View.VISIBLE);
                    fragment.footerLoadingText.setText("没有更多了");
                    Log.e(fragment.TAG, "没有更多了！");
                    fragment.footerLoadingBar.setVisibility(View.GONE);
                    fragment.recyclerView.addFooterView(fragment.footerView);
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Log.e(fragment.TAG, fragment.params.getStatus() + "====>2");
                Log.e(fragment.TAG, fragment.params.getStatus() + "==prepare No more:" + fragment.params.isNoMore());
                Log.e(fragment.TAG, "======handler==>没有更多了！");
                // Unlike case 1, this does not add footerView; it only changes the footer's text
                // and spinner.
                fragment.footerLoadingText.setText("没有更多了");
                fragment.footerLoadingBar.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 3:
                // With no orders, the list is hidden in favour of noDataText. loadingBar is hidden
                // either way.
                if (fragment.adapter.getItems() == null || fragment.adapter.getItems().size() <= 0) {
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
                fragment.loadingBar.setVisibility(View.GONE);
                break;
        }
    }
}
