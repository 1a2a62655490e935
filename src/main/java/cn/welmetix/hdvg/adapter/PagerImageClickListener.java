/*
 * Opens the photo viewer on the pager adapter's image URLs, starting at the page that was tapped.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.IntentUtils;

class PagerImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    PagerImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to BaseActivity, so it must be one, or a
        // ClassCastException is thrown.
        IntentUtils.openPhotoView((BaseActivity) adapter.context, adapter.imageUrls, position);
    }
}
