package cn.welmetix.hdvg.utils.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Display options for UniversalImageLoader: the default ones (also the loader's default, set in
 * APP), fading ones for content and banners, and ones for logos. Each shows a plain colour while
 * the image loads or when it fails.
 */
public class ImageOptions {

    private static DisplayImageOptions build(int placeholder, boolean fade) {
        ColorDrawable drawable = new ColorDrawable(placeholder);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (fade) {
            builder.displayer(new FadeInBitmapDisplayer(300));
        }
        return builder.build();
    }

    public static DisplayImageOptions getDefaultOptions() {
        return build(Color.rgb(0xEE, 0xEE, 0xEE), false);
    }

    public static DisplayImageOptions defaultOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getDefault() {
        return getDefaultOptions();
    }

    /** Logo options when logo is true, the default ones otherwise. */
    public static DisplayImageOptions get(boolean logo) {
        return logo ? getLogoOptions() : getDefaultOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return build(Color.rgb(0xEE, 0xEE, 0xEE), true);
    }

    public static DisplayImageOptions displayOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions bannerOptions() {
        return build(Color.rgb(0xDD, 0xDD, 0xDD), true);
    }

    public static DisplayImageOptions getLogoOptions() {
        return build(Color.rgb(0xCC, 0xCC, 0xCC), false);
    }

    public static DisplayImageOptions logoOptions() {
        return getLogoOptions();
    }

    public static ImageLoadingListener loadingListener() {
        return new FadeInImageListener();
    }
}
