/*
 * Shows a shop's products in one category under three tabs (on sale, off sale, sort), titled with
 * the category name. start packs the name and id into the intent, and the getters read them back
 * with an empty name and id 0 as defaults. The tab titles and an empty fragment list are handed to
 * ShopProTabSetupTask, which is posted to run later on the main thread.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 店铺内商品分类详情
 */
public class ShopProCategoryDetailActivity extends BaseActivity {


    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Uses the same extra keys, name and categoryId, that the getters below read.
     */
    public static void start(Context context, String categoryName, int categoryId) {
        Intent intent = new Intent(context, ShopProCategoryDetailActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("name", categoryName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_pro_category_detail_view);
        initViews(savedInstanceState);
    }

    private String getCategoryName() {
        return getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");
    }

    final int getCategoryId() {
        return getIntent().getIntExtra("categoryId", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getCategoryName());
        setupViews();
    }

    private void setupViews() {
        initTabsAndPager();
    }

    /**
     * 延迟300ms后再初始化tab和页面
     */
    private void initTabsAndPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        List<String> titles = new ArrayList<>();

        titles.add(getString(R.string.on_sale));
        titles.add(getString(R.string.off_sale));
        titles.add(getString(R.string.sort));

        List fragmentList = new ArrayList<>();

      Handler  handler= new Handler();
        ShopProTabSetupTask shopProTabSetupTask =
                new ShopProTabSetupTask(this, fragmentList, titles);
        handler.postDelayed(shopProTabSetupTask, 300);


        if (viewPager != null) {
            // Runs right away, before the delayed task, so it uses the list's size at this moment.
            viewPager.setOffscreenPageLimit(fragmentList.size());
        }
    }



}
