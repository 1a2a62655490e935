/*
 * Concrete library screen that adds a right-side category drawer to the base product list. After
 * the base setup, onCreate wires the drawer and loads the category list through
 * productLoader.getCategoryList with a SortLoadCallback. Choosing a title pushes a
 * ClassDetailFragment into frame_drawer on the back stack, and backToTitleList pops them all.
 * Choosing a leaf class sets classId and reloads page 1 in replace mode, with the adapter set
 * again.
 */
package cn.welmetix.hdvg.activity;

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
 * 添加分销商品搜索 具体分区的 具体实现
 */
public class DistProLibrarySortActivityIml extends DistProLibraryActivity implements ChildClickListener, TitleSelectListener {
    static final String className = DistProLibrarySortActivityIml.class.getName();

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs first because it inflates the layout and creates productLoader, which both
        // following calls need.
        super.onCreate(savedInstanceState);
        initDrawer();
        loadCategories();
    }

    private void loadCategories() {
        productLoader.getCategoryList(this, new SortLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort action only opens or closes the drawer; other items go to the base class.
        if (item.getItemId() == R.id.action_sort) {
            toggleDrawer();
            return true;
        } else return super.onOptionsItemSelected(item);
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

    private void setupDrawerToggle(DrawerLayout containingDrawerLayout) {
        // The toggle uses drawer_open and drawer_close as its accessibility descriptions.
        drawerToggle = new DrawerToggleFactory(this, this, containingDrawerLayout,
                R.string.drawer_open, R.string.drawer_close);

        containingDrawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onTitleSelected(SortTitlesBean classTitle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_drawer, ClassDetailFragment.newInstance(classTitle));
        // The null-named back-stack entry lets backToTitleList pop back to the title list.
        transaction.addToBackStack((String) null);
        transaction.commit();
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
    public void onSortChildClick(SortLeaveThirdBean classTitle) {
        // A null selection is ignored and the drawer stays open.
        if (classTitle != null) {
            classId = classTitle.getClassId();
            // Steps in order: page 1, replace mode so updateItems drops old rows, loader flag
            // cleared, then a load that sets the adapter again on response.
            initFragments();
            replaceMode = true;
            productLoader.setLoaded(false);
            loadProductsReset(keyword, classId, true);
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

}
