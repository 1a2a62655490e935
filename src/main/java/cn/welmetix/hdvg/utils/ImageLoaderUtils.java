/*
 * Each public loader calls load, which builds a Glide request with a colour drawable. It then adds
 * a crop or fit transform and any cache or animation options before into starts the request.
 * Loaders differ only in placeholder colour, transform, thumbnail and caching.
 */
package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads network images into views with Glide. Square images (products) and land images (banners)
 * are cropped to the view; every kind shows a plain colour while it loads or when it fails.
 */
public class ImageLoaderUtils {

    /**
     * Light grey for content images; user logos use the darker LOGO_PLACEHOLDER.
     */
    private static final int PLACEHOLDER = Color.rgb(0xEE, 0xEE, 0xEE);
    private static final int LOGO_PLACEHOLDER = Color.rgb(0xCC, 0xCC, 0xCC);

    /**
     * The same ColorDrawable is used as both placeholder and error image, so a failed load looks
     * like one still loading.
     */
    private static DrawableRequestBuilder<String> load(Context context, String url, int placeholder) {
        ColorDrawable drawable = new ColorDrawable(placeholder);
        return Glide.with(context).load(url).placeholder(drawable).error(drawable);
    }

    public static void loadSquareImage(Context context, String url, ImageView view) {
        load(context, url, PLACEHOLDER).centerCrop().into(view);
    }

    /**
     * When skipCache is true, both the memory and disk caches are bypassed, so an image replaced
     * under the same url shows its new content. When it is false, DiskCacheStrategy.ALL caches
     * both the source and the resized result.
     */
    public static void loadSquareImageSkipCache(Context context, String url, ImageView view, boolean skipCache) {
        load(context, url, PLACEHOLDER).centerCrop().skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL).into(view);
    }

    public static void loadThumbnail(Context context, String url, ImageView view) {
        // thumbnail(0.1f) first shows a tenth-size version of the same image, then the full image
        // replaces it.
        load(context, url, PLACEHOLDER).thumbnail(0.1f).centerCrop().into(view);
    }

    public static void loadWhitePlaceholderImage(Context context, String url, ImageView view, boolean crop) {
        // Uses a white placeholder; crop chooses centerCrop, and otherwise fitCenter keeps the
        // whole image.
        DrawableRequestBuilder<String> request = load(context, url, Color.WHITE);
        (crop ? request.centerCrop() : request.fitCenter()).into(view);
    }

    /**
     * fitCenter shows the whole image inside the view, while loadLandImageCrop fills the view and
     * cuts the edges.
     */
    public static void loadLandImage(Context context, String url, ImageView view) {
        load(context, url, PLACEHOLDER).fitCenter().into(view);
    }

    public static void loadLandImageCrop(Context context, String url, ImageView view) {
        load(context, url, PLACEHOLDER).centerCrop().into(view);
    }

    /**
     * dontAnimate drops the fade-in, so the image appears at once.
     */
    public static void loadShopPreview(Context context, String url, ImageView view) {
        load(context, url, PLACEHOLDER).centerCrop().dontAnimate().into(view);
    }

    /**
     * No crop or fit transform is set here, only the darker placeholder and no animation.
     */
    public static void loadUserLogo(Context context, String url, ImageView view) {
        load(context, url, LOGO_PLACEHOLDER).dontAnimate().into(view);
    }

    /**
     * Does exactly what loadUserLogo does.
     */
    public static void displayHead(Context context, String url, ImageView view) {
        loadUserLogo(context, url, view);
    }
}
