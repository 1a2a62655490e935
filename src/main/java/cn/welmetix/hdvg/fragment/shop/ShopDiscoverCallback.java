/*
 * Pages the discover list of ShopDiscoverFrag. Each non-empty page advances fragment.page; the
 * first builds ShopDiscoverAdapter with the fragment as load-more listener, and later pages are
 * appended. An empty page, a failed flag or an exception removes the loading item. In those cases
 * emptyText shows only when there is no adapter or it holds no items.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.adapter.shop.ShopDiscoverAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.DiscoverEntity;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 发现列表请求回调
 */
class ShopDiscoverCallback extends ResponseCallback<BaseResponse<List<DiscoverEntity>>> {

    final ShopDiscoverFrag fragment;

    ShopDiscoverCallback(ShopDiscoverFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        fragment.emptyText.setVisibility((fragment.adapter == null || fragment.adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
        if (fragment.adapter != null) fragment.adapter.removeLoadingItem();
    }

    @Override
    public void onSuccess(BaseResponse<List<DiscoverEntity>> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
            // page advances only on a non-empty page, so empty or failed responses keep it
            // unchanged.
            fragment.page ++;
            List<DiscoverEntity> list = response.getData();
            if (fragment.adapter == null) {
                fragment.adapter = new ShopDiscoverAdapter(fragment.recyclerView, fragment.context, list);
                fragment.adapter.setLoadMoreListener(fragment);
                fragment.adapter.registerScrollListener();
                fragment.recyclerView.setAdapter(fragment.adapter);
                // A first page with fewer than 10 items drops the loading item at once: a count of
                // 7 removes it, while 10 keeps it for the next load.
                if (fragment.adapter.getItemCount() < 10)
                    fragment.adapter.removeLoadingItem();
            } else {
                fragment.adapter.addItems(list);
            }
            fragment.emptyText.setVisibility(View.GONE);
        } else {
            fragment.emptyText.setVisibility((fragment.adapter == null || fragment.adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
            if (fragment.adapter != null) fragment.adapter.removeLoadingItem();
        }
    }
}
