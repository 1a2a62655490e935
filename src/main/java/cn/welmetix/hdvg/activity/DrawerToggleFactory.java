/*
 * Drawer toggle for DistProLibrarySortActivityIml that has the activity rebuild its options menu
 * whenever the drawer fully opens or closes.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggleFactory extends ActionBarDrawerToggle {
    final DistProLibrarySortActivityIml sortActivity;

    DrawerToggleFactory(DistProLibrarySortActivityIml activity, Activity act, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(act, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.sortActivity = activity;
    }

    /**
     * Left empty, so the base class's slide handling does not run while the drawer is dragged.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // super runs first so the base toggle updates its own state before the menu is invalidated
        // and recreated.
        super.onDrawerClosed(drawerView);
        sortActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        sortActivity.invalidateOptionsMenu();
    }
}
