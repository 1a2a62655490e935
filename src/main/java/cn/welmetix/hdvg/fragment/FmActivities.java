/*
 * Hosts a TabLayout over a ViewPager whose pages come from ActivityPagerAdapter. The adapter is
 * built with the child fragment manager, so the pages are nested fragments of this one. The
 * fragment is registered with EventBus from onCreate to onDestroy.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.promotion.ActivityPagerAdapter;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class FmActivities extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ViewPager
        viewPager = (ViewPager) view.findViewById(R.id.act_viewpager);
        // 防止页面被销毁
        viewPager.setOffscreenPageLimit(3);
        // TabLayout
        tabLayout = (TabLayout) view.findViewById(R.id.act_tab);
        // ViewPager Adapter
        ActivityPagerAdapter pagerAdapter = new ActivityPagerAdapter(getChildFragmentManager());
        // 设置Adapter
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager ties tab taps and page swipes together. setTabsFromPagerAdapter then
        // builds the tabs from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        // This is the counterpart of the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
