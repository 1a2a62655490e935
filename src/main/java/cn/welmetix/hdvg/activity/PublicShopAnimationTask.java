/*
 * Reveals the shop's main view with a 500 ms zoom-in, shrinking it from twice its size to normal
 * while it fades from 0.2 to full opacity, and then sets it as the activity's content view.
 */
package cn.welmetix.hdvg.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

class PublicShopAnimationTask implements Runnable {
    final PublicShopActivity activity;
    PublicShopAnimationTask(PublicShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f);
        // The three holders run on one animator, so the scale and the fade stay in step.
        ObjectAnimator.ofPropertyValuesHolder(activity.mainView, scaleX, scaleY, alpha)
                .setDuration(500)
                .start();
        activity.setContentView(activity.mainView);
    }
}
