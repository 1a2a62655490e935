/*
 * Supplies the two pages of a shop's customer screen. Position 0 builds a ShopCustomerListFragment
 * and position 1 a ShopRecommendFragment, both for the same shop id. TITLES gives both the labels
 * and, through its length, the page count, so a new tab means extending TITLES and the switch
 * together.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welmetix.hdvg.fragment.shop.ShopCustomerListFragment;
import cn.welmetix.hdvg.fragment.shop.ShopRecommendFragment;

/**
 * 店铺客户页面fragment pager 适配器
 */
public class ShopCustomerPagerAdapter extends FragmentStatePagerAdapter {
    private String shopId; //店铺id
    private static final String[] TITLES = new String[]{"购买客户", "推荐客户"}; //title集合

    public ShopCustomerPagerAdapter(FragmentManager fm, String shopId) {
        super(fm);
        this.shopId = shopId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position without a matching case returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                //购买客户列表页面
                fragment = ShopCustomerListFragment.newInstance(shopId);
                break;
            case 1:
                //推荐客户列表页面
                fragment = ShopRecommendFragment.newInstance(shopId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
