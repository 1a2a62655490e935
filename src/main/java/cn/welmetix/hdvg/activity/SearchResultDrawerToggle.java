package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Drawer toggle for the search result screen that rebuilds the options menu after the base
 * opened and closed callbacks.
 */
class SearchResultDrawerToggle extends ActionBarDrawerToggle {
    final SearchResultActivity activity;

    SearchResultDrawerToggle(SearchResultActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, openDescRes, closeDescRes);
        this.activity = activity;
    }

    /**
     * The empty body replaces the base slide handling, so sliding the drawer does nothing here.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Runs after super.onDrawerClosed so the rebuilt menu sees the state the base call left.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
    }
}
