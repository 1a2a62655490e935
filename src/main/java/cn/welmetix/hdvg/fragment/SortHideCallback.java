/*
 * Hideable that hides FmSort's load-failure layout; GONE also frees the space the layout took.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

// 回调接口
class SortHideCallback implements Hideable {

    final FmSort fragment;

    SortHideCallback(FmSort fmSort) {
        fragment = fmSort;
    }

    @Override
    public void hide() {
        fragment.loadFailLayout.setVisibility(View.GONE);
    }

}
