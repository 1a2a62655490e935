/*
 * Adds an end-side drawer to the product picker for choosing a category. On create it wires a
 * drawer toggle and loads the category titles through LibraryApi, and the sort menu item opens or
 * closes the drawer. Picking a title stacks a ClassDetailFragment in the drawer. Picking a leaf
 * category stores its class id as cartId, resets paging, requests the first page with an adapter
 * reset, retitles the toolbar and closes the drawer.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;

import cn.welmetix.hdvg.fragment.search.ChildClickListener;
import cn.welmetix.hdvg.fragment.search.ClassDetailFragment;
import cn.welmetix.hdvg.fragment.search.TitleSelectListener;
import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;

import tv.gallatia.hdvg.R;

/**
 * use drawer layout & drawer fragment, make it easier to select the
 * cat & sub cat of your shop
 */
public class PickProImpl extends PickProActivity implements ChildClickListener, TitleSelectListener {
    static final String PICK_PRO_CLASS_NAME = PickProActivity.class.getName();
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate sets the content view, so the drawer lookup has to come after it.
        initDrawer();
        loadSortTitles();

    }

    private void loadSortTitles() {

        searchApi.getCategoryList(this, new SortTitlesLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the sort item is handled here; every other item falls back to the parent.
        if (item.getItemId() == R.id.action_sort) {
            toggleDrawer();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setupDrawerToggle(drawerLayout);
    }

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    private void setupDrawerToggle(DrawerLayout mDrawer) {
        drawerToggle = new PickProDrawerToggle(this, this, mDrawer, R.string.drawer_open, R.string.drawer_close);
        mDrawer.setDrawerListener(drawerToggle);
    }



    @Override
    public void onTitleSelected(SortTitlesBean bean) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        ClassDetailFragment fragment = ClassDetailFragment.newInstance(bean);
        trans.add(R.id.frame_drawer, fragment);
        // Each title detail goes on the back stack, so backToTitleList can pop back to the title
        // list.
        trans.addToBackStack((String) null);
        trans.commit();
    }

    @Override
    public void backToTitleList() {

        popAllFragments();
    }

    @Override
    public void onTitleCancel() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void onSortChildClick(SortLeaveThirdBean bean) {
        if (bean != null) {
            // The chosen class id becomes cartId, which loadProducts and loadProductsWithReset
            // send with each request.
            cartId = bean.getClassId();
            // Page is reset to 1 and firstPage is set before the request, so onResponse passes
            // firstPage true to setItems and then re-attaches the adapter.
            initFragments();
            firstPage = true;
            searchApi.setLoaded(false);
            loadProductsWithReset(keyword, cartId, true);
            toolbar.setTitle(bean.getClassName());
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

}
