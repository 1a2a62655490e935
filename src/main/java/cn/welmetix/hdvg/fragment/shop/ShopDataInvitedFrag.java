/*
 * Builds a two-tab pager of statistic child fragments for one data group. onAttach reads the group
 * number from the arguments, and onCreateView then calls setupTabs. setupTabs maps 10 to
 * ShopDataInvitedFragChild, 11 to ShopDataOrderFragChild and 12 to ShopDataIncomeFragChild,
 * creating each as a viewType 0 (7-day) and a viewType 1 (30-day) page. The pages go to
 * ShopDataTabAdapter together with periodLabels from the base group.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.shop.ShopDataTabAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopDataInvitedFrag extends BaseShopDataFragGroup {

    /**
     * Holds -1 when no group number was given; setupTabs then builds nothing.
     */
    private int viewType;

    public static ShopDataInvitedFrag newInstance(int viewType) {
        Bundle args = new Bundle();
        args.putInt("groupType", viewType);
        ShopDataInvitedFrag fragment = new ShopDataInvitedFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read here because onAttach runs before onCreateView, where setupTabs needs the
            // value.
            viewType = getArguments().getInt("groupType", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_data_invited_view, container, false);
        setupTabs(rootView);

        return rootView;
    }

    public void setupTabs(View rootView) {
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With only two pages, a limit of 2 keeps both child fragments alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(2);
        List<Fragment> fragments = null;
        if (viewType != -1) {
            switch (viewType){
                case 10:
                    fragments = new ArrayList<>();
                    fragments.add(ShopDataInvitedFragChild.newInstance(0));
                    fragments.add(ShopDataInvitedFragChild.newInstance(1));
                    break;
                case 11:
                    fragments = new ArrayList<>();
                    fragments.add(ShopDataOrderFragChild.newInstance(0));
                    fragments.add(ShopDataOrderFragChild.newInstance(1));
                    break;
                case 12:
                    fragments = new ArrayList<>();
                    fragments.add(ShopDataIncomeFragChild.newInstance(0));
                    fragments.add(ShopDataIncomeFragChild.newInstance(1));
                    break;
            }
            // Any group number other than 10, 11 or 12 leaves the list null, so the pager gets no
            // adapter and the tabs stay empty.
            if (fragments == null || fragments.size() == 0) {
                return;
            }
            // The child fragment manager ties the pages to this fragment's lifecycle.
            ShopDataTabAdapter adapter = new ShopDataTabAdapter(getChildFragmentManager(), fragments, periodLabels);
            viewPager.setAdapter(adapter);
            // The tabs are then built from the adapter's pages.
            tabLayout.setupWithViewPager(viewPager);
        }
    }


}
