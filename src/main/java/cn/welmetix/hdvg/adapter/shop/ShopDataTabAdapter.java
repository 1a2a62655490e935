/*
 * Pages a list of fragments built by the caller, with titles from a matching array. getItem and
 * getCount read the list, and getPageTitle reads the array at the same position, so the array must
 * be at least as long as the list. The instantiate and destroy overrides only call the superclass.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 店铺中心 总览 排行 统计 数据tab适配器
 */
public class ShopDataTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept in the same order as fragments.
     */
    private String[] titles;
    private List<Fragment> fragments;

    public ShopDataTabAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        fragments = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
