/*
 * Pages a customer's orders into three tabs. Each tab is a ShopCustomerOrderFragment for the same
 * shop and customer, filtered by one order status string. Position picks both the TITLES label and
 * the status in getItem, so the two must stay in the same order.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welmetix.hdvg.fragment.shop.ShopCustomerOrderFragment;

/**
 * 店铺客户详情订单分类fragment pager适配器
 */
public class ShopCustomerOrderPagerAdapter extends FragmentStatePagerAdapter {
    private String shopId; //查看店铺的id
    private String customerId; //查看订单客户id
    private static final String[] TITLES = new String[]{"待收货", "已完成", "售后中"};

    public ShopCustomerOrderPagerAdapter(FragmentManager fm, String shopId, String customerId) {
        super(fm);
        this.shopId = shopId;
        this.customerId = customerId;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. getCount limits positions to 0 through 2, so the
        // pager never reaches the null default.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = ShopCustomerOrderFragment.newInstance(shopId, customerId, "WAIT_BUYER_CONFIRM_GOODS");
                break;
            case 1:
                fragment = ShopCustomerOrderFragment.newInstance(shopId, customerId, "TRADE_FINISHED");
                break;
            case 2:
                fragment = ShopCustomerOrderFragment.newInstance(shopId, customerId, "AFTER_SALES");
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
