/*
 * Animation listener for the slide-out of the cart's bottom bar. The bar is set GONE only when the
 * animation ends, so it stays visible while it moves.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideCartAnimationListener implements Animation.AnimationListener{
    final FmCart cart;
    HideCartAnimationListener(FmCart cart){
        this.cart = cart;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cart.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
