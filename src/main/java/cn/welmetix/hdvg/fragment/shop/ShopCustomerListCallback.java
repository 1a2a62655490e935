/*
 * Handles each page of ShopCustomerListFragment's customer list, keyed by fragment.pageNo. Page 0
 * or below shows the activity overlay and replaces the adapter's customers; later pages append.
 * Every non-empty page advances pageNo, and an empty one turns the footer into a no-more notice.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.publicshop.ShopCustomer;
import cn.welmetix.hdvg.utils.SingleToast;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 解析顾客列表回调
 */
class ShopCustomerListCallback extends ResponseCallback<BaseResponse<ArrayList<ShopCustomer>>> {

    final ShopCustomerListFragment fragment;

    ShopCustomerListCallback(ShopCustomerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        if (fragment.pageNo <= 0) {
            ((BaseActivity) fragment.context).showLoading();
        }
    }

    @Override
    public void onSuccess(BaseResponse<ArrayList<ShopCustomer>> response) {
        // loadComplete runs first, here and in onError, before any data is handled.
        fragment.recyclerView.loadComplete();
        if (response.isSuccess()) {
            ArrayList<ShopCustomer> mCustomers = response.getData();
            if (mCustomers != null && mCustomers.size() > 0) {
                if (fragment.pageNo <= 0) {
                    fragment.adapter.setCustomers(mCustomers);
                } else {
                    fragment.adapter.addCustomers(mCustomers);
                }
                // e.g. pageNo 0 becomes 1 after the first non-empty page, so the next request asks
                // for page 1 and its result is appended.
                fragment.pageNo++;
                fragment.adapter.notifyDataSetChanged();
            } else {
                // An empty page sets loadingMore to true and hides the footer spinner beside the
                // end-of-list text.
                fragment.loadingMore = true;
                fragment.footerText.setText("没有更多了...");
                fragment.footerProgress.setVisibility(View.GONE);
            }
        } else {
            // A failed flag shows the server message and leaves pageNo unchanged.
            SingleToast.showToast(fragment.context, response.getMessage());
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.recyclerView.loadComplete();
        ErrorHandler.handleException(e);
    }

    @Override
    public void onFinish() {
        if (fragment.context != null) {
            ((BaseActivity) fragment.context).hideLoading();
        }
        // Message 2 lets ShopCustomerListHandler show emptyText if no customers loaded. It also
        // hides loadingBar 500 ms later.
        fragment.handler.sendEmptyMessageDelayed(2, 500);
    }
}
