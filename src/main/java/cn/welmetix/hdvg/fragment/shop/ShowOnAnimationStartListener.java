/*
 * Makes the given view visible as soon as its animation starts, so it is on screen for the
 * animation's first frame. The end and repeat callbacks do nothing.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationStartListener implements Animation.AnimationListener {
	final BaseShopProFrag fragment;
	final View view;
	
	ShowOnAnimationStartListener(BaseShopProFrag fragment, View view) {
		this.fragment = fragment;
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
