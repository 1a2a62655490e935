/*
 * Turns the server's category list for a shop into the activity's tab pager. On success the
 * returned categories are appended to the activity's shared categories list, and one title and
 * fragment are built per entry. Index 0 gets the home fragment, index 1 the all-products fragment,
 * and every later index a fragment for that entry's category id. If the reply fails or has no
 * data, only the two fixed fragments are built, with empty titles. In both branches a new
 * ShopTabAdapter is installed on the pager, the tab layout is linked to it, and setupTabs runs
 * last.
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

class CategoryLoadCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {
    final ShopActivity activity;

    CategoryLoadCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse<CategoryWrapper> response) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (response.isSuccess() && response.getData() != null) {
            List<CategoryEntity> categories = response.getData().getCategoryList();
            // Titles and fragments are built from the whole activity.categories list after the
            // append, so list indexes match tab positions; DeleteCategoryCallback removes the same
            // index from both.
            activity.categories.addAll(categories);
            for (int i = 0; i < activity.categories.size(); i++) {
                titles.add(activity.categories.get(i).getName());
                // The first two entries map to fixed fragments whatever their own ids; only from
                // index 2 on is the category id passed, e.g. four categories give home, all, and
                // two category fragments.
                if (i == 0)
                    fragments.add(i, ShopHomeProFrag.newInstance(activity.shopId, true));
                if (i == 1)
                    fragments.add(i, ShopAllProFrag.newInstance(activity.shopId, true));
                if (i > 1)
                    fragments.add(i, ShopOtherProFrag.newInstance(String.valueOf(activity.categories.get(i).getCategoryId()), activity.shopId, true));
            }
            activity.tabAdapter = new ShopTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
            // The offscreen limit equals the page count, so every tab's fragment is kept alive
            // instead of being recreated when swiped out of range.
            activity.viewPager.setOffscreenPageLimit(activity.tabAdapter.getCount());
            activity.viewPager.setAdapter(activity.tabAdapter);
            // setupWithViewPager follows setAdapter so the tabs are created from the adapter's
            // titles; setupTabs then works on those tabs.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            activity.setupTabs();
        } else {
            // The fallback still provides the two fixed pages, so the screen has content without
            // any category data.
            fragments.add(0, ShopHomeProFrag.newInstance(activity.shopId, true));
            fragments.add(1, ShopAllProFrag.newInstance(activity.shopId, true));
            titles.add("");
            titles.add("");
            activity.tabAdapter = new ShopTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
            activity.viewPager.setOffscreenPageLimit(activity.tabAdapter.getCount());
            activity.viewPager.setAdapter(activity.tabAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            activity.setupTabs();
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
