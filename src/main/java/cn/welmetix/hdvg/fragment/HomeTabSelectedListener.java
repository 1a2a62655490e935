/*
 * Switches the home list between the recommend and hot data when a tab is chosen. It updates the
 * fragment's currentWidgetId so that later bottom-of-list loads in HomeScrollListener2 ask for the
 * matching widget.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.TabLayout;

class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final FmHomeNewV2 fragment;

    HomeTabSelectedListener(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // 切换tab时初始化load状态
        fragment.loadFailed = false;
        fragment.adapter.setFooterVisible(true);
        // Only positions 0 and 1 are handled. Any other tab still clears the flag and shows the
        // footer, but leaves the current modules in place.
        switch (position) {
            case 0:
                fragment.currentWidgetId = fragment.topWidgetId;
                fragment.adapter.replaceModules(position, fragment.recommendList);
                break;
            case 1:
                fragment.currentWidgetId = fragment.hotWidgetId;
                fragment.adapter.replaceModules(position, fragment.hotList);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
