/*
 * Sets a view to GONE only when its fade-out animation ends, so it stays visible while fading and
 * then stops taking layout space; the start and repeat callbacks do nothing.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final PickProActivity activity;
    final View view;

    FadeOutListener(PickProActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
