/*
 * Builds DistProActivity's two product tabs when run. It inserts the up-shelf and down-shelf
 * fragments at the front of the shared fragments list. It then wraps the list and titles in a
 * DistProTabAdapter and binds that adapter to the ViewPager and TabLayout.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.adapter.dist.DistProTabAdapter;
import cn.welmetix.hdvg.fragment.dist.DistProDownShelfFrag;
import cn.welmetix.hdvg.fragment.dist.DistProUpShelfFrag;

import java.util.List;

class ProductTabInit implements Runnable {
    final DistProActivity activity;
    final List fragments;
    final String[] titles;

    ProductTabInit(DistProActivity activity, List f, String[] t) {
        this.activity = activity;
        this.fragments = f;
        this.titles = t;
    }

    @Override
    public void run() {
        // Inserting at 0 and then at 1 puts up-shelf first and down-shelf second. Entries already
        // in the list shift behind them, and each run adds another pair.
        fragments.add(0, DistProUpShelfFrag.newInstance());
        fragments.add(1, DistProDownShelfFrag.newInstance());
        final DistProTabAdapter adapter
                = new DistProTabAdapter(activity.getSupportFragmentManager(), fragments, titles);
        // The adapter is set on the ViewPager before setupWithViewPager, which builds tabs from
        // the pager's adapter.
        activity.viewPager.setAdapter(adapter);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
        activity.tabLayout.setTabsFromPagerAdapter(adapter);
    }
}
