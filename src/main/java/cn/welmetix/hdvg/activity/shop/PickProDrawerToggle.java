/*
 * Connects the product picking screen's drawer to the action bar. Each time the drawer finishes
 * opening or closing, it rebuilds the options menu by calling PickProImpl.invalidateOptionsMenu
 * after the base toggle's own handling.
 */
package cn.welmetix.hdvg.activity.shop;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class PickProDrawerToggle extends ActionBarDrawerToggle {
    final PickProImpl impl;

    PickProDrawerToggle(PickProImpl impl, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.impl = impl;
    }

    /**
     * Overridden without calling super, so the base toggle receives no slide offsets while the
     * drawer moves.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        impl.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        impl.invalidateOptionsMenu();
    }
}
