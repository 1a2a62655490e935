/*
 * Closes the photo viewer when a photo is tapped, reaching the activity through the adapter that
 * created the listener.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter adapter;
    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
