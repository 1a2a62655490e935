/*
 * Supplies a three-page pager whose pages are ActivityListFm fragments created with the page
 * position as their type, titled from a fixed array.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welmetix.hdvg.fragment.promotion.ActivityListFm;

public class ActivityPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The array length sets the page count, so positions 0 to 2 each have both a title and a case
     * in getItem.
     */
    private static final String[] titles = new String[]{"今日上新", "明日预告", "最后疯抢"};

    public ActivityPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds a new fragment on every call; FragmentStatePagerAdapter can destroy off-screen pages
     * and call this again, saving their state in between.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = ActivityListFm.newInstance(0);
                break;
            case 1:
                fragment = ActivityListFm.newInstance(1);
                break;
            case 2:
                fragment = ActivityListFm.newInstance(2);
                break;
        }
        return fragment;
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
