/*
 * Handles a tap on a banner page. The page position indexes the content of the HomeList given at
 * construction. That entry's type, the entry itself and a title from the owner's extractTitle are
 * passed to IntentUtils.
 */
package cn.welmetix.hdvg.widget.home;

import android.util.Log;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.widget.AutoScrollViewPager;
import cn.welmetix.hdvg.widget.OnPageClickListener;

class HomeBannerClickListener implements OnPageClickListener {
    final HomeList homeList;
    final  BannerTitleViewHolder owner;

    HomeBannerClickListener(BannerTitleViewHolder owner, HomeList homeList) {
        this.owner = owner;
        this.homeList = homeList;
    }

    @Override
    public void onPagerItemClick(final AutoScrollViewPager view, int position) {
        // These two lines only log. The position must be a valid index into the content list, or
        // get throws before anything opens.
        Log.d("fuckyou","type==>"+homeList.getContent().get(position).getType());
        Log.d("fuckyou","title==>"+owner.extractTitle(homeList,position));
        IntentUtils.openHomeContent(owner.context, homeList.getContent().get(position).getType(), homeList.getContent().get(position),
                owner.extractTitle(homeList, position));
    }
}
