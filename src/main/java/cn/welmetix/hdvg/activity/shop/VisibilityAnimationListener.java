/*
 * Animation listener that makes a view in ShopTagEditActivity visible as soon as its animation
 * starts, so the animation plays on a shown view; the end and repeat callbacks do nothing.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;
import android.view.animation.Animation;

/**
 * @desc：动画显示
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
    final ShopTagEditActivity activity;
    final View view;

    VisibilityAnimationListener(ShopTagEditActivity activity, View view) {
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
