/*
 * Shows a customer's orders, as seen by the referrer, on tabbed pages built from the referrer id
 * and customer id in the intent. The "status" extra chooses which page opens first. If it is
 * missing, the default of -1 finishes the activity and shows a toast.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.ShopCustomerOrderPagerAdapter;
import cn.welmetix.hdvg.utils.SingleToast;

import tv.gallatia.hdvg.R;

/**
 *  店铺 客户订单
 */

public class ShopCustomerOrderActivity extends BaseActivity {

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
        setToolbarTitle("客户订单");
        viewPager = (ViewPager) findViewById(R.id.shop_customer_viewpage);
        tabLayout = (TabLayout) findViewById(R.id.shop_customer_tab);
        String distributId = this.getIntent().getStringExtra("fenxiao_tuijuan"); // 推客ID
        String customerId = this.getIntent().getStringExtra("user_id");// 顾客ID
        // The default of -1 marks a missing status; valid values are page indexes of the adapter.
        int state = this.getIntent().getIntExtra("status",-1);
        if (state == -1 ) {
            this.finish();
            SingleToast.showToast(this, "订单状态有误，初始页面失败！");
        }
        ShopCustomerOrderPagerAdapter shopCustomerOrderPagerAdapter = new ShopCustomerOrderPagerAdapter(getSupportFragmentManager(),distributId,customerId);
        viewPager.setAdapter(shopCustomerOrderPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(shopCustomerOrderPagerAdapter);
        // Selects the opening page from the status; this runs after the adapter is set, so the
        // index refers to its pages.
        viewPager.setCurrentItem(state);

    }

    @Override
    protected void onDestroy() {
        // Clears the view references before the activity is torn down.
        viewPager = null;
        tabLayout = null;
        super.onDestroy();

    }
}
