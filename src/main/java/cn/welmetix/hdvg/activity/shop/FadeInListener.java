/*
 * Makes a view visible as soon as its fade-in animation starts, so the view shows for the whole
 * fade and does not appear only at the end; the end and repeat callbacks do nothing.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final PickProActivity activity;
    final View view;

    FadeInListener(PickProActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
