/*
 * Pager adapter that shows one drawable resource id per page in a centred ImageView loaded through
 * Glide. Loads skip both Glide's memory cache and its disk cache. Each page view is created on
 * demand and removed from the container when the pager destroys it.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ShopTagEditActivity$ImageAdapter extends PagerAdapter {
    final ShopTagEditActivity act;
    private List<Integer> images;

    public ShopTagEditActivity$ImageAdapter(ShopTagEditActivity activity, List images) {
        act = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are the ImageViews themselves, so an identity comparison is enough to match a view
        // to its key.
        if (view == obj)
            return true;
        else
            return false;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        ImageView imageview = new ImageView(act);
        imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        Glide.with(act).load(images.get(i)).skipMemoryCache(true).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
        viewgroup.addView(imageview, 0);
        // Returning the view as the page key lets isViewFromObject and destroyItem work with it
        // directly.
        return imageview;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)obj);
    }
}
