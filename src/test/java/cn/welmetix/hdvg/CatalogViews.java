package cn.welmetix.hdvg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Finds shown texts in a screen's views (catalogue tests). */
public final class CatalogViews {

    private CatalogViews() {
    }

    /** Lets time pass and draws the window a few times (so animations end), laying it out so lists create their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView(), 3, 200);
    }

    /** Lays the window of root out and draws it that many times, letting that much time pass before each. */
    public static void layout(View root, int times, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            layout(root);
            root.draw(canvas);
        }
        ShadowLooper.idleMainLooper();
        // An answer handled just now is laid out too, so that the rows show the lists' data.
        layout(root);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown TextView whose text is exactly that, or null. */
    public static TextView find(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    public static boolean has(Activity activity, String text) {
        return find(activity, text) != null;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
