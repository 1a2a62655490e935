/*
 * Posts each new vertical scroll position to the default EventBus under the onScrollChange tag, so
 * that subscribers to that tag can follow the product detail scroll.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.widget.ScrollListener;

import org.simple.eventbus.EventBus;

class ProScrollChangeListener implements ScrollListener {

    final FmProDetailsTop fragment;

    ProScrollChangeListener(FmProDetailsTop fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        EventBus.getDefault().post(t, "onScrollChange");
    }
}
