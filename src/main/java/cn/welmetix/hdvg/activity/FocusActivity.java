/*
 * Shows followed items in three tabs backed by a ViewPager. The three fragments and the titles
 * from the focus_tabs array are handed to DistProTabAdapter. The TabLayout is then bound to the
 * pager, so tab taps and swipes stay in step.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.adapter.dist.DistProTabAdapter;
import cn.welmetix.hdvg.fragment.focus.FocusDistFrag;
import cn.welmetix.hdvg.fragment.focus.FocusProFrag;
import cn.welmetix.hdvg.fragment.focus.FocusShopFrag;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 我的关注
 */
public class FocusActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.focus);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupTabs();
    }

    private void setupTabs() {
        setToolbarTitle(getString(R.string.my_focus));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        String[] tabNames = getResources().getStringArray(R.array.focus_tabs);

        List<Fragment> fragments = new ArrayList<>();
        // The explicit indices fix the page order. The focus_tabs titles reach the adapter as a
        // separate array, so that array must list them in this same order.
        fragments.add(0, FocusProFrag.newInstance());
        fragments.add(1, FocusDistFrag.newInstance());
        fragments.add(2, FocusShopFrag.newInstance());

        DistProTabAdapter pagerAdapter = new DistProTabAdapter(getSupportFragmentManager(), fragments, tabNames);

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager already creates the tabs from the pager's adapter. The next line
        // builds them again from the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }
}
