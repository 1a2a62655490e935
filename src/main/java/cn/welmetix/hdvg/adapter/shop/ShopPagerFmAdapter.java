/*
 * Pages a shop's category tabs with a home page in front. The constructor inserts a "shopHome" tab
 * at index 0 of the given list. Position 0 then builds a ShopHomeFm, and every other position
 * builds a ShopBarFm for that tab's sort id.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welmetix.hdvg.fragment.publicshop.ShopBarFm;
import cn.welmetix.hdvg.fragment.publicshop.ShopHomeFm;
import cn.welmetix.hdvg.model.publicshop.ShopTabBar;

import java.util.ArrayList;

public class ShopPagerFmAdapter extends FragmentStatePagerAdapter {

    private String shopId;
    private ArrayList<ShopTabBar> tabBars;
    private FragmentManager fragmentManager;


    public ShopPagerFmAdapter(FragmentManager fm, ArrayList<ShopTabBar> tabBars, String shopId) {
        super(fm);
        this.fragmentManager = fm;
        this.tabBars = tabBars;
        // This changes the caller's list in place, so building a second adapter over the same list
        // inserts another home tab.
        this.tabBars.add(0, new ShopTabBar("shopHome", "首页"));
        this.shopId = shopId;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabBars.get(position).getSort_name();
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ShopHomeFm.newInstance(shopId) : ShopBarFm.newInstance(shopId, tabBars.get(position).getSort_id());
    }

    @Override
    public int getCount() {
        return tabBars.size();
    }
}
