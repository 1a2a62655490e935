/*
 * Shows a shop's customers as tabbed pages. The pager adapter builds the pages from the "shopId"
 * intent extra, and the tab strip is bound to the pager so tab labels come from the adapter. If
 * the extra is absent, the adapter receives null.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.ShopCustomerPagerAdapter;

import tv.gallatia.hdvg.R;

/**
 * 分销店铺 客户界面
 */

public class ShopCustomerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_customer_view);
        initViews(savedInstanceState);
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("客户");
        viewPager = (ViewPager) findViewById(R.id.shop_customer_viewpage);
        tabLayout = (TabLayout) findViewById(R.id.shop_customer_tab);
        String shopId = getIntent().getStringExtra("shopId");
        // Logs the received id at error level on each launch.
        Log.e(ShopCustomerActivity.class.getName(),"shopId:"+shopId);
        ShopCustomerPagerAdapter shopCustomerPagerAdapter = new ShopCustomerPagerAdapter(getSupportFragmentManager(),shopId);
        viewPager.setAdapter(shopCustomerPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Sets the tabs from the adapter's titles after the pager is bound to the tab strip.
        tabLayout.setTabsFromPagerAdapter(shopCustomerPagerAdapter);



    }
}
