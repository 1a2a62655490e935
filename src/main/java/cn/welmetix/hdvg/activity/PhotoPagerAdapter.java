/*
 * Pages through PhotoViewActivity's photoList, with one zoomable PhotoView per position. Each page
 * view is created and added in instantiateItem, returned as the page key, matched by identity in
 * isViewFromObject and removed in destroyItem. Tapping any page closes the activity.
 */
package cn.welmetix.hdvg.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {
    final PhotoViewActivity activity;

    PhotoPagerAdapter(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return activity.photoList == null ? 0 : activity.photoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createItemView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The view has to be added to the container here, because the pager only receives the
        // returned object.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        photoView.setOnViewTapListener(new PhotoTapListener(this));
        ImageLoaderUtils.loadSquareImage(container.getContext(), activity.photoList.get(position),
                photoView);

        return photoView;
    }
}
