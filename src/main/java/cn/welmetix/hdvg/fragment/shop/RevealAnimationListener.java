/*
 * Animation listener that makes its view VISIBLE as soon as the animation starts, so a hidden view
 * appears while it plays; end and repeat do nothing, so the view stays visible afterwards.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;
import android.view.animation.Animation;

class RevealAnimationListener implements Animation.AnimationListener {
    final ShopHomeProFrag fragment;
    final View view;

    RevealAnimationListener(ShopHomeProFrag fragment, View v) {
        this.fragment = fragment;
        view = v;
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
