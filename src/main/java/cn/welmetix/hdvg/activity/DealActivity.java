/*
 * Hosts the order list as a ViewPager of DealPagerAdapter pages linked to a TabLayout, so tabs and
 * pages share one index. The screen is registered on the event bus from creation until destruction
 * so that the close event can reach it.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.adapter.deal.DealPagerAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * My orders: one DealFragment per tab (all, to pay, to ship, to receive, to review), opened on
 * the tab given as the "default_tab" extra. A successful payment closes it.
 */
public class DealActivity extends BaseActivity {

    /**
     * Starts the screen without BaseActivity's slide animation; tab is a page index counted from
     * 0.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("default_tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_tabs);
        EventBus.getDefault().register(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.deal_title));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The number of pages follows the length of the deal_tabs array, one page per title.
        viewPager.setAdapter(new DealPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.deal_tabs)));
        tabLayout.setupWithViewPager(viewPager);
        // Set after the tabs are linked so the selected tab follows the page; a missing extra
        // opens page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("default_tab", 0));
    }

    @Subscriber(tag = "on_deal_activity_close_callback")
    private void onDealActivityClose(String from) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
