/*
 * Shows the distributor's products in two tabs, on-shelf and off-shelf, using a TabLayout over a
 * ViewPager. The tabs are added at once with the first selected, while the fragments and the pager
 * are set up 300 ms later by ProductTabInit. The two refresh flags are shared state that is read
 * and written through DistMarkerInterface, so code holding that interface can record whether each
 * shelf list has been refreshed.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.fragment.dist.DistMarkerInterface;
import cn.welmetix.hdvg.utils.DeviceUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class DistProActivity extends BaseActivity implements DistMarkerInterface {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Both flags start false and change only through the interface setters.
     */
    private boolean upShelfRefreshed;

    public boolean getUpShelfRefreshed() {
        return upShelfRefreshed;
    }

    @Override
    public void setUpShelfRefreshed(boolean upShelfRefreshed) {
        this.upShelfRefreshed = upShelfRefreshed;
    }

    private boolean downShelfRefreshed;

    @Override
    public boolean getDownShelfRefreshed() {
        return downShelfRefreshed;
    }

    @Override
    public void setDownShelfRefreshed(boolean downShelfRefresh) {
        this.downShelfRefreshed = downShelfRefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect.
        setTheme(R.style.DistProTheme);
        super.onCreate(savedInstanceState);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_2), true);
        setContentView(R.layout.dist_pro_view);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.dist_product));
        // The toolbar color and the "distAction" transition name match the other distributor
        // screens.
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_2));
        if (DeviceUtils.isTransitionSupported()) {
            toolbar.setTransitionName("distAction");
        }
        initLayout();

    }

    private void initLayout() {
        setupTabs();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        final String[] titles = new String[]{
                getString(R.string.dist_product_up_shelf),
                getString(R.string.dist_product_down_shelf)
        };

        // Passing true selects the on-shelf tab as the starting tab.
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]), 1, false);
        // ProductTabInit receives this empty list together with the titles and fills the pager
        // after the delay.
        final ArrayList fragments = new ArrayList<>();
        new Handler().postDelayed(new ProductTabInit(this, fragments, titles), 300);
    }

}
