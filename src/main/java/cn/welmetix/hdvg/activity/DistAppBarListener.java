/*
 * Switches DistActivity's list layout with the app bar: collapsed shows a single-column list and
 * expanded a three-column vertical grid. Other states leave the layout as it is.
 */
package cn.welmetix.hdvg.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import cn.welmetix.hdvg.listener.AppBarStateChangeListener;

class DistAppBarListener extends AppBarStateChangeListener {
    final DistActivity activity;

    DistAppBarListener(DistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.COLLAPSED) {
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter is set again after each layout manager swap so the items are rebound
            // under the new layout.
            activity.recyclerView.setAdapter(activity.animatorAdapter);
        } else if (state == State.EXPANDED) {
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
            activity.recyclerView.setAdapter(activity.animatorAdapter);
        }
    }
}
