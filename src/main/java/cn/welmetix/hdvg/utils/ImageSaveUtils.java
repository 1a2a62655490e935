package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns drawables and resources into bitmaps and writes bitmaps to files.
 */
public class ImageSaveUtils {

    /**
     * Decodes a bitmap resource (drawable or mipmap) at the density the resources pick.
     */
    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size (1
     * by 1 pixel when it has none, like a plain colour).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to dir + fileName, creating the directory when needed and replacing an
     * existing file. The dir must end with a separator, as StoragePaths.imageDir does. A name
     * ending in ".jpg" or ".jpeg" is written as JPEG, any other as PNG.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        File directory = new File(dir);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String lowerName = fileName.toLowerCase();
        Bitmap.CompressFormat format = lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = new FileOutputStream(dir + fileName);
        try {
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
