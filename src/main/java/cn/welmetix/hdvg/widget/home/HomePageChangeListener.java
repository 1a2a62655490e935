/*
 * Reacts to banner page changes for its BannerTitleViewHolder. On each selected page it sets the
 * owner's countdown from the adapter's end time. It then redraws the indicators so only the
 * selected one uses the filled drawable. Finally it sets the countdown again from the owner's
 * content list.
 */
package cn.welmetix.hdvg.widget.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.welmetix.hdvg.model.home.HomeContent;

import tv.gallatia.hdvg.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerTitleViewHolder owner;

    HomePageChangeListener(BannerTitleViewHolder bannerTitleViewHolder) {
        this.owner = bannerTitleViewHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception here, such as a position past the end of the indicators array, is printed,
        // and the rest of this block is skipped.
        try {
            owner.setCountdown(owner.countdownView,owner.adapter.getEndTime(position));
        /* 设置当前点 */
            for (ImageView indicator : owner.indicators) {
                indicator.setBackgroundResource(R.drawable.point_white_border);
            }
            // Every indicator is reset first, so exactly one ends up filled.
            owner.indicators[position].setBackgroundResource(R.drawable.point_white_shape);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs in its own try, so a failure above does not stop it. On success, its end time
        // replaces the one set in the first block.
        try {
            HomeContent tempContent=owner.contents.get(position);
            owner.setCountdown(owner.countdownView,tempContent.getEndTime());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
