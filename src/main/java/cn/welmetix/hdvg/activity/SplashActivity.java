/*
 * Splash screen that loads the splash drawable with Glide, skipping the memory and disk caches,
 * and slides a dot along a line image over the splash delay. initViews posts message 1 to
 * SplashHandler after that same delay, and goToMain opens MainActivity and finishes this screen.
 * setDelay must run before the animation and initViews, since both read delayMillis. onDestroy
 * removes the pending message and recycles the splash bitmap.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.welmetix.hdvg.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.GlideModule;
import com.nineoldandroids.animation.ObjectAnimator;

import tv.gallatia.hdvg.R;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }


    /**
     * A Glide module that asks for 32-bit ARGB_8888 decoding instead of Glide's default format; it
     * registers no components.
     */
    public static class GlideConfiguration implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }

        @Override
        public void registerComponents(Context context, Glide glide) {
        }
    }

    private int delayMillis;

    private ImageView splashView;
    private ImageView pointView, lineView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        setDelay();
        splashView = (ImageView) this.findViewById(R.id.iv_splash);
        Glide.with(this).load(R.drawable.splash)
                .skipMemoryCache(true).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(splashView);

        /**引导页动画**/
        pointView = (ImageView) findViewById(R.id.iv_point);
        lineView = (ImageView) findViewById(R.id.iv_line);
        animatePoint(pointView);
        initViews(savedInstanceState);
    }

    /**
     * 执行小圆点的移动动画
     **/
    private void animatePoint(View target) {
        // Both specs are UNSPECIFIED with size 0, so the line is measured at its natural width,
        // since no layout pass has run yet in onCreate.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        lineView.measure(w, h);
        // The dot moves from 0 to the line width minus ScreenUtils.dpToPx of 32, over delayMillis.
        // Example: a 300-pixel line where 32 dp is 64 pixels gives a 236-pixel slide over 3000 ms.
        ObjectAnimator pointAnimator = ObjectAnimator.ofFloat(target,
                "translationX",
                0,
                (lineView.getMeasuredWidth() -
                        ScreenUtils.dpToPx(this, 32.0F))
        );
        pointAnimator.setDuration(delayMillis);

        pointAnimator.start();
    }

    private void setDelay() {
        delayMillis = 3000;

    }

    private SplashHandler handler = new SplashHandler(this);


    final void  goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the base class never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message 1 so it is not delivered after this activity is gone.
        handler.removeMessages(1);
        // Cleanup failures are printed and ignored so that super.onDestroy still runs.
        try {
            recycleImage(splashView);
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    public void recycleImage(ImageView curImageView) {
        if (null != curImageView) {
            Drawable drawable = curImageView.getDrawable();
            if (null != drawable) {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                    Bitmap bmp = bmpDraw.getBitmap();
                    // Skips bitmaps already recycled; after recycling, the view is cleared so it
                    // does not draw a recycled bitmap.
                    if (null != bmp && !bmp.isRecycled()) {
                        bmp.recycle();
                        splashView.setImageBitmap(null);
                    }
                }
            }
            // Only a request to the runtime; a collection is not guaranteed.
            System.gc();
        }
    }

}
