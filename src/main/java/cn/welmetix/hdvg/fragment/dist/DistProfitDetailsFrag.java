/*
 * Shows a distributor's profit details as three swipeable tabs, each page a
 * DistProfitDetailsItemFrag. setupTabs pairs the first three titles of dist_profit_tab_array, by
 * index, with items for the "week", "month" and "all" ranges. It hands both to DistProTabAdapter
 * on the child fragment manager, then links the TabLayout with the ViewPager.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.dist.DistProTabAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 分销商的收益明细
 */
public class DistProfitDetailsFrag extends BaseFragment {

    /**
     * Set in onAttach; initViews casts it to BaseActivity, and setupTabs reads the string array
     * through it.
     */
    private Context context;

    public DistProfitDetailsFrag() {
    }

    public static DistProfitDetailsFrag newInstance() {
        Bundle args = new Bundle();
        DistProfitDetailsFrag fragment = new DistProfitDetailsFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profit_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_profit_details, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ((BaseActivity) context).applyToolbarTitle(getString(R.string.profit_details));
        setupTabs(view);
    }

    private void setupTabs(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive, so when the middle of the three
        // pages is shown, both neighbours stay loaded.
        viewPager.setOffscreenPageLimit(1);

        // The array must hold at least three entries, because indices 0 to 2 are read directly.
        String[] titles = context.getResources().getStringArray(R.array.dist_profit_tab_array);
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]), 1, false);
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]), 2, false);

        List<Fragment> fragments = new ArrayList<>();
        // Each list index matches a title index; for example, index 1 pairs titles[1] with the
        // "month" item.
        fragments.add(0, DistProfitDetailsItemFrag.newInstance("week"));
        fragments.add(1, DistProfitDetailsItemFrag.newInstance("month"));
        fragments.add(2, DistProfitDetailsItemFrag.newInstance("all"));

        // Uses the child fragment manager because the pages live inside this fragment.
        DistProTabAdapter tabAdapter = new DistProTabAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabAdapter);

        // setupWithViewPager ties tab selection to page swipes, and setTabsFromPagerAdapter then
        // takes the tabs from the adapter, which was given the same titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabAdapter);
    }
}
