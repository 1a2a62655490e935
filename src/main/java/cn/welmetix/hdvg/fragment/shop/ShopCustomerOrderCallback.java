/*
 * Handles each page of ShopCustomerOrderFragment's purchase history, with paging state held in
 * fragment.params. The overlay shows only when currPage is 0 or below. Each non-empty page is
 * appended and advances params, while an empty page marks params as having no more and sends
 * handler message 2 at once.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.ShopCustomerOrderBean;
import cn.welmetix.hdvg.utils.SingleToast;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 顾客购买历史请求回调
 */
class ShopCustomerOrderCallback extends ResponseCallback<BaseResponse<ArrayList<ShopCustomerOrderBean>>> {

    final ShopCustomerOrderFragment fragment;

    ShopCustomerOrderCallback(ShopCustomerOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        if (fragment.params.getCurrPage() <= 0) {
            ((BaseActivity) fragment.context).showLoading();
        }
    }

    @Override
    public void onSuccess(BaseResponse<ArrayList<ShopCustomerOrderBean>> response) {
        fragment.recyclerView.loadComplete();
        // On every success callback, logs the status, the current page and the whole response
        // serialised by Gson at error level.
        Log.e(fragment.TAG, fragment.params.getStatus() + "==" + fragment.params.getCurrPage() + "==>" + new Gson().toJson(response));
        if (response.isSuccess()) {
            ArrayList<ShopCustomerOrderBean> mHistory = response.getData();
            if (mHistory != null && mHistory.size() > 0) {
                // Items are always appended, even on the first page, unlike the customer list
                // callback, which replaces them on page 0.
                fragment.adapter.addItems(mHistory);
                fragment.params.increase();
                fragment.adapter.notifyDataSetChanged();
            } else {
                Log.e(fragment.TAG, "response：进入无数据");
                // With noMore set, the next message 1 in ShopCustomerOrderHandler shows the
                // end-of-list footer instead of requesting again.
                fragment.params.setNoMore(true);
                fragment.handler.sendEmptyMessage(2);
            }
        } else {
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
        // Message 3 decides, 500 ms later, whether to show noDataText, and it hides loadingBar.
        fragment.handler.sendEmptyMessageDelayed(3, 500);
    }
}
