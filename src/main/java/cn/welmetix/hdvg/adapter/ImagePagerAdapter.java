/*
 * Shows a ViewPager of images loaded from URLs through Universal Image Loader, with one cropped
 * ImageView per page. setImageUrls swaps the URL list but does not notify the pager itself. Each
 * page gets a click listener built from this adapter and the page position.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    List<String> imageUrls;
    /**
     * Stores the given reference. A null list counts as zero pages.
     */
    public void setImageUrls(List<String> imageUrls){
		this.imageUrls=imageUrls;
	}
    public ImagePagerAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, ImageOptions.getDisplayOptions());
        // Inserted at child index 0. The pager matches pages to views through the returned object
        // and isViewFromObject, not through child order.
        container.addView(imageView, 0);
        imageView.setOnClickListener(new PagerImageClickListener(this, position));
        return imageView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
