/*
 * Hides the given view as soon as the list scrolls down and restores it through the fragment's
 * showWithAnimation on scroll up, so the view reappears animated but vanishes at once.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.listener.ScrollDirectionListener;

class ViewVisibilityAction extends ScrollDirectionListener {
    final BaseShopProFrag frag;
    final View view;

    ViewVisibilityAction(BaseShopProFrag frag, View view) {
        this.frag = frag;
        this.view = view;
    }

    @Override
    protected void onScrollDown() {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onScrollUp() {
        frag.showWithAnimation(view);
    }
}
