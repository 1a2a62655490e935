/*
 * Opens the data center screen, where a RadioGroup switches between sections.
 * ShopDataCheckedListener handles the switching, and the "invited" button is checked at startup.
 */
package cn.welmetix.hdvg.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import cn.welmetix.hdvg.activity.BaseFragmentActivity;
import cn.welmetix.hdvg.utils.DeviceUtils;

import tv.gallatia.hdvg.R;

/**
 * 数据中心
 *
 */

public class ShopDataActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the content view inflates with it.
        setTheme(DeviceUtils.isFullScreenSupported() ? R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_date_view);
        initFragments();
    }

    private void initFragments() {
        setToolbarTitle("");
        applyStatusBarTint(Color.WHITE);
        initTabs();
    }


    private void initTabs() {
        final RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        if(tabGroup != null){
            // The listener is attached before check() so that the initial selection also triggers
            // it and shows the first section.
            tabGroup.setOnCheckedChangeListener(new ShopDataCheckedListener(this));
            tabGroup.check(R.id.rb_invited);
        }
    }



}
