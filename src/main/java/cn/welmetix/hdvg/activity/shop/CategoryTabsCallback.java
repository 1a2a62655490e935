/*
 * Builds the shop preview's tab pager from the category list that a request returns, with loading
 * shown before the request and hidden after it. On success the categories are appended to
 * activity.tabs, and each tab gets a fragment chosen by its position. Position 0 gets
 * ShopHomeProFrag, position 1 gets ShopAllProFrag, and later positions get a ShopOtherProFrag
 * keyed by that category's id. On failure or empty data, two fixed tabs are built instead. Either
 * way the same adapter, offscreen-limit and tab-layout wiring follows.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.app.Fragment;

import cn.welmetix.hdvg.adapter.shop.ShopTabAdapter;
import cn.welmetix.hdvg.fragment.shop.ShopAllProFrag;
import cn.welmetix.hdvg.fragment.shop.ShopHomeProFrag;
import cn.welmetix.hdvg.fragment.shop.ShopOtherProFrag;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

class CategoryTabsCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {

    final ShopPreviewActivity activity;

    CategoryTabsCallback(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<CategoryWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            CategoryWrapper wrapper = response.getData();
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            List<CategoryEntity> categoryList = wrapper.getCategoryList();
            // The list is appended to, not replaced, and the loop below walks all of
            // activity.tabs, including any entries it held before.
            activity.tabs.addAll(categoryList);

            // Titles and fragments fill in step, so index i names the same tab in both lists.
            // Example: with three categories, positions 0 and 1 get the fixed fragments, position
            // 2 gets a ShopOtherProFrag for its id, and all three titles come from the categories'
            // names.
            for (int i = 0; i < activity.tabs.size(); i++) {
                titles.add(((CategoryEntity) activity.tabs.get(i)).getName());

                if (i == 0) {
                    fragments.add(i, ShopHomeProFrag.newInstance(activity.shopId, false));
                }
                if (i == 1) {
                    fragments.add(i, ShopAllProFrag.newInstance(activity.shopId, false));
                }
                if (i > 1) {
                    // The category id is passed on as a string.
                    String categoryId = String.valueOf(((CategoryEntity) activity.tabs.get(i)).getCategoryId());
                    Fragment fragment = ShopOtherProFrag.newInstance(categoryId, activity.shopId, false);
                    fragments.add(i, fragment);
                }
            }
            activity.tabAdapter = new ShopTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
            // The limit equals the page count, so every page stays alive once created and none is
            // rebuilt while swiping.
            activity.viewPager.setOffscreenPageLimit(activity.tabAdapter.getCount());
            activity.viewPager.setAdapter(activity.tabAdapter);
            // Done after setAdapter, so the tab layout has the adapter's titles to read.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
        } else {
            // Fallback path: activity.tabs is left untouched, and the two tabs get hardcoded
            // titles.
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();

            fragments.add(0, ShopHomeProFrag.newInstance(activity.shopId, false));
            fragments.add(1, ShopAllProFrag.newInstance(activity.shopId, false));

            titles.add("首页");
            titles.add("所有商品");

            activity.tabAdapter = new ShopTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
            activity.viewPager.setOffscreenPageLimit(activity.tabAdapter.getCount());
            activity.viewPager.setAdapter(activity.tabAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
