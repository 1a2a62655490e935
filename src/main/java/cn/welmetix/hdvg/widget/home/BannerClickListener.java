/*
 * Opens the tapped banner's content. On a pager item click it looks up the HomeContent at that
 * position and passes its type and the holder's decoded title to IntentUtils.openHomeContent,
 * using the holder's context.
 */
package cn.welmetix.hdvg.widget.home;

import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.widget.AutoScrollViewPager;
import cn.welmetix.hdvg.widget.OnPageClickListener;

/**
 * 广告点击事件
 */

class BannerClickListener implements OnPageClickListener {

    final BannerViewHolder holder;
    final HomeList list;

    BannerClickListener(BannerViewHolder holder, HomeList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onPagerItemClick(AutoScrollViewPager viewPager, int position) {
        // Position indexes list.getContent() directly, so it must lie within the content list that
        // the pager shows.
        IntentUtils.openHomeContent(holder.context, list.getContent().get(position).getType(), list.getContent().get(position), holder.extractTitle(list, position));
    }

}
