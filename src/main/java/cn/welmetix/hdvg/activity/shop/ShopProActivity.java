/*
 * Lists a shop's products under three tabs: on sale, off sale and sort. start passes a search
 * keyword, which getKeyword returns as an empty string when it is absent. Creating the tabs and
 * pager is put off by 300 ms to SetupTabsRunnable, which receives the tab titles and an empty
 * fragment list.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopProActivity extends BaseActivity {


    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * The keyword may be null; getKeyword turns that into an empty string.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, ShopProActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_pro_view);
        initViews(savedInstanceState);
    }


    final String getKeyword() {
        return getIntent().getStringExtra("keyword") == null ? "" :
                getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("商品");
        // Transition names exist only on newer API levels, so the call is guarded by the device
        // check.
        if (DeviceUtils.supportsTransitions()) {
            toolbar.setTransitionName("distAction");
        }
        setupContent();
    }

    private void setupContent() {
        setupTabsAndPager();
    }

    private void setupTabsAndPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // A limit of 3 on each side keeps all three tab pages alive once they are created.
            viewPager.setOffscreenPageLimit(3);
        }
        final List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.on_sale));
        tabs.add(getString(R.string.off_sale));
        tabs.add(getString(R.string.sort));
        final ArrayList fragments = new ArrayList<>();
        // The fragment list is still empty when it is handed over; for the first 300 ms after
        // onCreate the pager has no content.
        new Handler().postDelayed(new SetupTabsRunnable(this, fragments, tabs), 300L);
    }
}
