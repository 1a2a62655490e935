/*
 * Drives the app from its launcher to the home screen under native graphics and captures what it
 * shows. The splash screen runs for three simulated seconds, and its next Intent builds
 * MainActivity. A loop bounded by wall-clock time then lets network answers land while the window
 * is laid out and drawn into one bitmap. Finally the visible texts are printed and that bitmap is
 * written out as a PNG.
 */
package cn.welmetix.hdvg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the launcher, SplashActivity, against the stand-in API server
 * until MainActivity shows, prints the texts on its screen and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the simulated clock by 3 s so that any delayed step the splash posts within
        // that time runs before its started Intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // The home tab loads its feed over the network: the clock runs while the answers arrive.
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The bound is real time, not looper time: each pass advances the looper by only 50 ms and
        // redraws, so the loop repeats as many times as fit into about 3 s of wall clock.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Every pass draws over the same bitmap, so the saved PNG holds the last frame.
            root.draw(new Canvas(bitmap));
        }
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        printTexts(root);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as " + png.getAbsolutePath());
    }

    /**
     * Walks depth first in child order, skipping whole subtrees that are not shown and printing
     * only non-empty texts.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
