/*
 * Pages a list of fragments built by the caller, with titles from a matching list at the same
 * position. The page count comes from the fragment list alone, so the titles list must be at least
 * as long. The instantiate and destroy overrides only call the superclass.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 店铺商品tab适配器
 */
public class ShopProTabAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public ShopProTabAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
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
        return titles.get(position);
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
