/*
 * Loads one page of recommended customers into ShopRecommendFragment. The fragment's page field is
 * a shared counter: a page at 1 or below replaces the list, later pages append, and each non-empty
 * page advances it. An empty page marks the end of data. onFinish always schedules message 2 on
 * the fragment's handler half a second later.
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

class RecommendCustomerCallback extends
        ResponseCallback<BaseResponse<ArrayList<ShopCustomer>>> {
    final ShopRecommendFragment fragment;

    RecommendCustomerCallback(ShopRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        // The overlay appears only when page is 0 or less. Later pages show no overlay, though
        // onFinish still calls hideLoading.
        if(fragment.page <= 0){
            ((BaseActivity) fragment.context).showLoading();
        }
    }

    @Override
    public void onSuccess(BaseResponse<ArrayList<ShopCustomer>> response) {
        // finishLoading is called on both the success and the error path, so the list leaves its
        // loading state either way.
        fragment.recyclerView.finishLoading();
        if(response.isSuccess()){
            ArrayList<ShopCustomer> list = response.getData();
            if(list != null && list.size() > 0){
                // Example: at page 1 the reply replaces the list via setCustomers and page becomes
                // 2. The next reply at page 2 appends via addCustomers.
                if(fragment.page <= 1){
                    fragment.adapter.setCustomers(list);
                }else{
                    fragment.adapter.addCustomers(list);
                }
                fragment.page ++;
                fragment.adapter.notifyDataSetChanged();
            }else{
                // An empty page sets noMoreData, puts fixed text in the footer and hides the
                // footer spinner. The page counter is left unchanged.
                fragment.noMoreData = true;
                fragment.footerText.setText("没有更多了");
                fragment.footerProgress.setVisibility(View.GONE);
            }
        }else {
            SingleToast.showToast(fragment.context, response.getMessage());
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.recyclerView.finishLoading();
        ErrorHandler.handleException(e);
    }

    @Override
    public void onFinish() {
        // context is checked for null before hiding the overlay. onStart casts it without that
        // check.
        if (fragment.context != null) {
            ((BaseActivity) fragment.context).hideLoading();
        }
        // Message 2 is sent even after an error. RecommendHandler then shows the no-data view if
        // the adapter holds no customers.
        fragment.handler.sendEmptyMessageDelayed(2, 500);
    }
}
