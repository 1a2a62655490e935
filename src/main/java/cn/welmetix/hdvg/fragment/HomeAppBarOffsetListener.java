/*
 * Copies each vertical offset that AppBarLayout reports into the home fragment's pageIndex field,
 * overwriting the previous value every time the bar moves.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.AppBarLayout;

class HomeAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final FmHomeNewV2 fragment;

    HomeAppBarOffsetListener(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.pageIndex = verticalOffset;
    }
}
