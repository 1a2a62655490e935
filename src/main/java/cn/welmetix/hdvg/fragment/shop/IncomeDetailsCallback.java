/*
 * Drives paged loading of income details in IncomeFreezeFrag. Each non-empty page advances
 * fragment.pageNo. The first such page builds IncomeDetailsAdapter with the fragment as load-more
 * listener, and later pages are appended. An empty page, a failed flag or an exception removes the
 * loading item and shows emptyText only when nothing is left to list.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.IncomeDetailsAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.IncomeDetails;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 收益明细回调
 */
class IncomeDetailsCallback extends ResponseCallback<BaseResponse<List<IncomeDetails>>> {

    final IncomeFreezeFrag fragment;

    IncomeDetailsCallback(IncomeFreezeFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity)fragment.context).showLoading();
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        // Same cleanup as an empty page in onSuccess: the loading item is removed before the count
        // is read, so the test sees what is left after removal.
        if (fragment.incomeAdapter != null) {
            fragment.incomeAdapter.removeLoadingItem();
            fragment.emptyText.setVisibility(fragment.incomeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(BaseResponse<List<IncomeDetails>> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
            // pageNo advances only after a page with at least one item, e.g. from 3 to 4, so an
            // empty or failed page leaves it unchanged.
            fragment.pageNo ++;
            List<IncomeDetails> list = response.getData();
            if (fragment.incomeAdapter == null) {
                fragment.incomeAdapter = new IncomeDetailsAdapter(fragment.context, fragment.recyclerView, list);
                fragment.incomeAdapter.setLoadMoreListener(fragment);
                fragment.incomeAdapter.registerScrollListener();
                fragment.recyclerView.setAdapter(fragment.incomeAdapter);
                // On first load, emptyView is hidden because the page held at least one item.
                fragment.emptyText.setVisibility(View.GONE);
            } else {
                fragment.incomeAdapter.addDetails(list);
            }
            // Clears the adapter's loading state on both the first and later pages.
            fragment.incomeAdapter.setLoading(false);
        } else {
            if (fragment.incomeAdapter != null) {
                fragment.incomeAdapter.removeLoadingItem();
                fragment.emptyText.setVisibility(fragment.incomeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // With no adapter yet, nothing was ever listed, so emptyText is shown outright.
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
