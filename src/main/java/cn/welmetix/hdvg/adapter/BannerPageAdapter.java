/*
 * Supplies a ViewPager with one image page per home content item and stretches each image to fill
 * its page. ImageLoaderUtils loads the images. The adapter also exposes each item's end time by
 * position. The list is held by reference as passed in.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter {

    private Context context;
    private List<HomeContent> items;

    public BannerPageAdapter(Context context, List<HomeContent> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns 0 for a null or empty list. Otherwise the position must be in range.
     */
    public long getEndTime(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position).getEndTime();
        }
        return 0L;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the ImageView itself, so an identity
        // comparison matches page to view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.loadLandImage(context, items.get(position).getImage(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
