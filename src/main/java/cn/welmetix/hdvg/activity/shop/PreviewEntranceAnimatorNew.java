/*
 * Runnable that installs ShopPreviewActivityNew's previewView as its content while playing a
 * half-second entrance. The view scales from double size down to normal and fades from 0.2 to full
 * opacity.
 */
package cn.welmetix.hdvg.activity.shop;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

class PreviewEntranceAnimatorNew implements Runnable {

    final ShopPreviewActivityNew activity;

    PreviewEntranceAnimatorNew(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //渐渐缩放出现
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        // Both axes share the 2-to-1 range, so the shrink is uniform.
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f);
        // One animator drives all three properties together for 500 ms.
        ObjectAnimator.ofPropertyValuesHolder(activity.previewView, holder1, holder2, holder3)
                .setDuration(500)
                .start();
        activity.setContentView(activity.previewView);
    }
}
