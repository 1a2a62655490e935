/*
 * Fades in a loaded bitmap once per image URI: the first successful load of a URI plays a 500 ms
 * fade and records the URI in a synchronized list, and later loads of the same URI show without
 * the animation.
 */
package cn.welmetix.hdvg.utils.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends SimpleImageLoadingListener {

    final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    FadeInImageListener() {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The loading view is cast to ImageView, so it must be one.
            ImageView imageView = (ImageView) view;
            boolean hasPicturePlayed = !loadedUrls.contains(imageUri);
            if (hasPicturePlayed) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
