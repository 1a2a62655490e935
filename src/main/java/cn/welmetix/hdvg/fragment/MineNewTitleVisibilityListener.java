/*
 * Shows the given title view only while FmMineNew's app bar is collapsed. It hides the title in
 * every other state that AppBarStateChangeListener reports.
 */
package cn.welmetix.hdvg.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.listener.AppBarStateChangeListener;

class MineNewTitleVisibilityListener extends AppBarStateChangeListener {

    final FmMineNew fragment;

    final TextView titleView;

    MineNewTitleVisibilityListener(FmMineNew fragment, TextView titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        // GONE instead of INVISIBLE frees the title's layout space whenever the bar is not
        // collapsed.
        titleView.setVisibility(state == State.COLLAPSED ? View.VISIBLE : View.GONE);
    }
}
