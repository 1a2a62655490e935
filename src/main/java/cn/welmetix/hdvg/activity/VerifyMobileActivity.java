/*
 * Hosts the mobile-verification fragment in a toolbar layout and passes it the activity's view
 * type. It also handles toolbar actions and back navigation.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.view.MenuItem;

import cn.welmetix.hdvg.fragment.FmVerifyMobile;
import cn.welmetix.hdvg.utils.ToastUtils;

import tv.gallatia.hdvg.R;

/**
 * 核实手机号码
 */
public class VerifyMobileActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_with_toolbar);
        initFragments();
    }

    private void initFragments() {
        // The base class's view type is passed unchanged to FmVerifyMobile.newInstance.
        final int viewType = getViewType();
        addFragmentPlain(R.id.frame, FmVerifyMobile.newInstance(viewType));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else if (item.getItemId() == R.id.action_save) {
            ToastUtils.showShort("保存成功");
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back pops the fragment back stack one entry at a time and leaves the activity only when
        // the stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
