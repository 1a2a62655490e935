/*
 * Keeps the shop screen's controls in step with the selected tab.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

class ShopPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopActivity activity;

    ShopPageChangeListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On every page change the floating button is shown again, and the layout mode and current
        // tab follow the new position.
        if (!activity.fab.isShown())
            activity.fab.show();
        activity.setLayoutMode(position);
        activity.currentTab = position;
        int scrollOffset = activity.tabAdapter.getTabScrollY(position);
        // The layout switch box is shown only when the adapter reports a scroll offset above 0 for
        // that tab; its checked state also comes from the adapter.
        activity.layoutChangeBox.setVisibility(scrollOffset > 0 ? View.VISIBLE : View.GONE);
        boolean checked = activity.tabAdapter.isTabAtTop(position);
        activity.layoutChangeBox.setChecked(checked);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
