/*
 * Keeps the banner's dot indicators in step with the pager. When a page is selected, every dot in
 * the holder's indicators array is reset to the border drawable, and then the dot at the selected
 * position gets the filled drawable.
 */
package cn.welmetix.hdvg.widget.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import tv.gallatia.hdvg.R;

/**
 * 滚动时改变点选中状态
 */

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerViewHolder holder;

    BannerPageListener(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any exception is printed and swallowed, so the page change goes on. Examples are
        // indicators still being null before buildIndicators has run, or a position past the end
        // of the array.
        try {
            for (ImageView view : holder.indicators) {
                view.setBackgroundResource(R.drawable.point_white_border);
            }
            holder.indicators[position].setBackgroundResource(R.drawable.point_white_shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
