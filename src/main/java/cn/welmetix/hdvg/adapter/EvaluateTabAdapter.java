/*
 * Pages over a fixed list of fragments for a tabbed view. Each tab title is a format string filled
 * in with a count. Fragments are looked up by position in the given list, and
 * FragmentStatePagerAdapter may save and rebuild their state as pages leave the screen.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class EvaluateTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private Context context;
    private Integer[] counts;

    public EvaluateTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles, Integer[] counts) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.counts = counts;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override public int getCount() {
        return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        // titles and counts are indexed in parallel with fragments, so both arrays need at least
        // getCount() entries. For example, title "All (%d)" with count 12 gives "All (12)".
        return String.format(titles[position], counts[position]);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
