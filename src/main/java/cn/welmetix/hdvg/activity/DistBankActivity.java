/*
 * Hosts the bank-card binding fragment under a toolbar tinted with dist_gv_6. showFragment adds
 * DistBankBindingFrag at once, or after 300 ms through DelayedBankShow when needNew is true.
 * hasBankNumber tells the fragment whether the current distributor already has a bank number.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.welmetix.hdvg.fragment.dist.DistBankBindingFrag;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

public class DistBankActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DistBankActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views created
        // afterward.
        setTheme(R.style.DistProTheme);
        super.onCreate(savedInstanceState);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_6), true);
        setContentView(R.layout.frame_with_toolbar);
        initFragments();
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_6));
        if (DeviceUtils.isTransitionSupported()) {
            toolbar.setTransitionName("distAction");
        }
    }

    private void initFragments() {
        setToolbarTitle(getString(R.string.dist_bank_card));
        showFragment(false);
    }

    public void showFragment(boolean needNew) {
        if (needNew) {
            new Handler().postDelayed(new DelayedBankShow(this), 300);
        } else addFragmentPlain(R.id.frame, DistBankBindingFrag.newInstance(hasBankNumber()));
    }

    /**
     * Returns 1 when the current user's distributor info exists with a non-empty bank number, and
     * 0 when the info is null or the number is empty.
     */
    final int hasBankNumber() {
        Distributor distInfo = UserManager.getCurrentUser().getDistInfo();
        return distInfo != null && !distInfo.getBankNum().isEmpty() ? 1 : 0;
    }
}
