/*
 * Builds the two product tabs of a shop category screen: an on-sell fragment at index 0 and an
 * off-sell fragment at index 1, both for the activity's category id. They are placed in a
 * ShopProTabAdapter that drives the view pager and its tabs.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.adapter.shop.ShopProTabAdapter;
import cn.welmetix.hdvg.fragment.shop.ShopProOffSellFrag4Category;
import cn.welmetix.hdvg.fragment.shop.ShopProOnSellFrag4Category;

import java.util.List;

class ShopProTabSetupTask implements Runnable {
    final ShopProCategoryDetailActivity activity;
    final List fragments;
    final List titles;

    ShopProTabSetupTask(ShopProCategoryDetailActivity activity, List fragments, List titles) {
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void run() {
        // Inserting at 0 and 1 puts these ahead of anything the list already holds, so titles must
        // follow the same order.
        fragments.add(0, ShopProOnSellFrag4Category.newInstance(activity.getCategoryId()));
        fragments.add(1, ShopProOffSellFrag4Category.newInstance(activity.getCategoryId()));
        ShopProTabAdapter adapter = new ShopProTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
        // The adapter is set before setupWithViewPager, so the tabs are built from its pages.
        activity.viewPager.setAdapter(adapter);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }
}
