/*
 * Reacts to page changes in the preview pager. It records the selected tab on the activity and
 * sets layoutChangeCheck from that tab's scroll state in the adapter.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    final ShopPreviewActivity activity;

    PreviewPageChangeListener(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndex = position;
        int scrolledLength = activity.tabAdapter.getTabScrollY(position);
        // Shown only when the tab has a positive scroll offset. An offset of 0 hides it.
        activity.layoutChangeCheck.setVisibility(scrolledLength > 0 ? View.VISIBLE : View.GONE);
        //置顶状态
        activity.layoutChangeCheck.setChecked(activity.tabAdapter.isTabAtTop(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
