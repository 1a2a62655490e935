/*
 * Turns the shop's category list into ViewPager tabs for ShopPreviewActivityNew. A successful
 * response with data appends its categories to activity.categories and builds one tab per entry;
 * otherwise two fixed tabs are built. Either way a new ShopTabAdapter replaces
 * activity.tabAdapter, every page is kept offscreen, and the TabLayout is bound to the pager. The
 * loading indicator is shown before the request and hidden after it.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.app.Fragment;

import com.squareup.okhttp.Request;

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

/**
 * @desc：商品分类列表回调
 */
class CategoryCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {
    final ShopPreviewActivityNew activity;

    CategoryCallback(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<CategoryWrapper> result) {

        if (result.isSuccess() && result.getData() != null) {
            CategoryWrapper categoryWrapper = result.getData();
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            List<CategoryEntity> categories = categoryWrapper.getCategoryList();
            // The new categories are appended to the list rather than replacing it, and the loop
            // below walks the whole accumulated list.
            activity.categories.addAll(categories);
            // Position decides the fragment type: 0 is the shop home, 1 is all products, and each
            // later one is filtered by its own categoryId. With four categories the tabs are home,
            // all products, then two category pages for entries 2 and 3, each titled with its
            // category name.
            for (int i = 0; i < activity.categories.size(); i++) {
                titles.add(activity.categories.get(i).getName());

                if (i == 0) {
                    fragments.add(i, ShopHomeProFrag.newInstance(activity.shopId, false));
                }
                if (i == 1) {
                    fragments.add(i, ShopAllProFrag.newInstance(activity.shopId, false));
                }

                if (i > 1) {
                    fragments.add(i, ShopOtherProFrag.newInstance(String.valueOf(activity.categories.get(i).getCategoryId()), activity.shopId, false));
                }
            }

            activity.tabAdapter = new ShopTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
            // Setting the offscreen limit to the page count keeps every tab's fragment alive while
            // the user swipes between tabs.
            activity.viewPager.setOffscreenPageLimit(activity.tabAdapter.getCount());
            activity.viewPager.setAdapter(activity.tabAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
        } else {
            // Fallback when the request fails or carries no data: only the home and all-products
            // tabs, with fixed titles.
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
