/*
 * Shop settings screen that holds DistSettingFrag under tag "settingFrag" and can push
 * DistShopBgFrag under tag "settingDistBgFrag". The tags let onActivityResult find both fragments
 * again and forward results to each one that is currently visible.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.dist.DistSettingFrag;
import cn.welmetix.hdvg.fragment.dist.DistShopBgFrag;
import cn.welmetix.hdvg.utils.DeviceUtils;

import tv.gallatia.hdvg.R;

public class DistSettingActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DistSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.DistSettingTheme);
        super.onCreate(savedInstanceState);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_1), true);
        setContentView(R.layout.frame_with_toolbar);
        initToolbarTitle();
    }

    private void initToolbarTitle() {
        setToolbarTitle(getString(R.string.dist_shop_setting));
        // The color is set directly here because setToolbarTitle is not overridden in this class.
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_1));
        if (DeviceUtils.isTransitionSupported()) {
            toolbar.setTransitionName("distAction");
        }
        // After recreation the restored fragment is kept, with the state it saved.
        if (getSupportFragmentManager().findFragmentByTag("settingFrag") == null) {
            showSettingFragment();
        }
    }

    private void showSettingFragment() {
        showFragmentWithTag(R.id.frame, DistSettingFrag.newInstance(), false, "settingFrag");
    }

    public void showBackgroundFragment(DistShopBgFrag frag) {
        // The "settingDistBgFrag" tag is the one onActivityResult looks up to forward results.
        showFragmentWithTag(R.id.frame, frag, true, "settingDistBgFrag");
    }

    // forwards the result to the setting fragments found by tag
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either lookup returns null when that fragment was never added; when both are visible,
        // both receive the result.
        final DistSettingFrag settingFrag = (DistSettingFrag) getSupportFragmentManager().findFragmentByTag("settingFrag");
        final DistShopBgFrag bgFrag = (DistShopBgFrag) getSupportFragmentManager().findFragmentByTag("settingDistBgFrag");
        if (settingFrag != null && settingFrag.isVisible()) {
            if (settingFrag.isVisible()) {
                settingFrag.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (bgFrag != null && bgFrag.isVisible()) {
            bgFrag.onActivityResult(requestCode, resultCode, data);
        }

        // super still runs after forwarding, so the framework's own delivery happens as well.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
