/*
 * Keeps the limited-buy countdown in step with the ViewPager by showing it again for each selected
 * page index. The scroll callbacks are empty.
 */
package cn.welmetix.hdvg.activity;

import android.support.v4.view.ViewPager;

class LimitedBuyPageListener implements ViewPager.OnPageChangeListener {

    final LimitedBuyActivity activity;

    LimitedBuyPageListener(LimitedBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the data stored by LimitedBuyCallback; the page index selects which entry's
        // countdown is shown.
        activity.showCountdown(activity.limitedBuyWrapper, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
