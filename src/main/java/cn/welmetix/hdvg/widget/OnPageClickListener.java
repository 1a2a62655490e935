package cn.welmetix.hdvg.widget;

/**
 * Told by AutoScrollViewPager when a page is tapped.
 */
public interface OnPageClickListener {
    /**
     * @param position the adapter position of the tapped page
     */
    void onPagerItemClick(AutoScrollViewPager viewPager, int position);
}
