/*
 * Profit screen that starts with DistProfitFrag in the frame under a toolbar tinted with
 * dist_gv_4. showDetailsFragment and showCashApplyFragment each swap a new details or cash-apply
 * fragment into the same frame, passing true as showFragment's flag.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.dist.DistProfitCashApplyFrag;
import cn.welmetix.hdvg.fragment.dist.DistProfitDetailsFrag;
import cn.welmetix.hdvg.fragment.dist.DistProfitFrag;
import cn.welmetix.hdvg.utils.DeviceUtils;

import tv.gallatia.hdvg.R;

public class DistProfitActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DistProfitActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to apply.
        setTheme(R.style.DistProTheme);
        super.onCreate(savedInstanceState);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_4), true);
        setContentView(R.layout.frame_with_toolbar);
        initFragments();
    }

    @Override
    public void setToolbarTitle(String title) {
        // Overridden so that every title change also recolors the toolbar and, where transitions
        // are supported, names it "distAction".
        super.setToolbarTitle(title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_4));
        if (DeviceUtils.isTransitionSupported()) {
            toolbar.setTransitionName("distAction");
        }
    }

    private void initFragments() {
        setToolbarTitle(getString(R.string.profit));
        addFragmentPlain(R.id.frame, DistProfitFrag.newInstance());
    }

    public void showDetailsFragment() {
        showFragment(R.id.frame, DistProfitDetailsFrag.newInstance(), true);
    }

    public void showCashApplyFragment() {
        showFragment(R.id.frame, DistProfitCashApplyFrag.newInstance(), true);
    }
}
