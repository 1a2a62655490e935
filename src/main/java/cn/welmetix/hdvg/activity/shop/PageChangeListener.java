/*
 * Keeps the toggle box of ShopPreviewActivityNew in step with the selected tab; scroll events and
 * scroll-state changes are ignored.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @desc：页面切换监听器
 */

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopPreviewActivityNew activity;

    PageChangeListener(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedPosition = position;
        // The box is shown only for a tab whose stored scroll offset is above 0, and it is checked
        // when that tab reports that it is at the top.
        activity.layoutToggleBox.setVisibility(activity.tabAdapter.getTabScrollY(position) > 0 ? View.VISIBLE : View.GONE);
        activity.layoutToggleBox.setChecked(activity.tabAdapter.isTabAtTop(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
