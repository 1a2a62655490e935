package cn.welmetix.hdvg.adapter.deal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welmetix.hdvg.fragment.deal.DealFragment;

/**
 * The order tabs of DealActivity: page i is DealFragment.newInstance(i), whose type TradeApi
 * maps to the status listed (0 all, 1 to pay, 2 to ship, 3 to receive, 4 finished).
 */
public class DealPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public DealPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return DealFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
