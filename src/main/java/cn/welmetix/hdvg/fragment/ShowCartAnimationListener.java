/*
 * Animation listener for the slide-in of the cart's bottom bar. The bar is made visible when the
 * animation starts so the movement can be seen, and it is set visible again at the end.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowCartAnimationListener implements Animation.AnimationListener{
    final FmCart cart;
    ShowCartAnimationListener(FmCart cart){
        this.cart = cart;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        cart.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cart.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
