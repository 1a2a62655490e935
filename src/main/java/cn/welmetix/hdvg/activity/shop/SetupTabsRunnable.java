/*
 * Builds the three product tabs of ShopProActivity when run. The on-sale page goes first, then the
 * off-sale and category pages, all into the caller's fragment list. That list is paired with the
 * caller's titles in a new ShopProTabAdapter, which is bound to the pager and the TabLayout.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.adapter.shop.ShopProTabAdapter;
import cn.welmetix.hdvg.fragment.shop.ShopProCategoryFrag;
import cn.welmetix.hdvg.fragment.shop.ShopProOffSellFrag;
import cn.welmetix.hdvg.fragment.shop.ShopProOnSellFrag;

import java.util.List;

/**
 * @desc：设置Tab
 */
class SetupTabsRunnable implements Runnable {
    final ShopProActivity activity;
    final List fragments;
    final List titles;

    SetupTabsRunnable(ShopProActivity activity, List fragments, List titles) {
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void run() {
        // An empty keyword uses ShopProOnSellFrag.Y(); otherwise the keyword is passed to c.
        if (activity.getKeyword().isEmpty()) {
            fragments.add(0, ShopProOnSellFrag.Y());
        } else {
            fragments.add(0, ShopProOnSellFrag.c(activity.getKeyword()));
        }
        fragments.add(1, ShopProOffSellFrag.newInstance());
        fragments.add(2, ShopProCategoryFrag.newInstance());
        ShopProTabAdapter tabAdapter = new ShopProTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
        activity.viewPager.setAdapter(tabAdapter);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }
}
