/*
 * Settings screen offering logout, a manual update check, feedback, a cache row and a dial-out
 * row, all routed through one click handler. initViews builds the logout row, which also creates
 * the UserManager and UpgradeManager that onClick and onDestroy use. Both managers therefore exist
 * only after onCreate has run initViews. On destroy, the managers' cancel methods run and the
 * upgrade dialog is dismissed.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.presenter.UpgradeManager;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import tv.gallatia.hdvg.R;

/***
 * 设置页
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener
 {

    private TextView mobileText;
    //管理者
    private UserManager userManager;
    private UpgradeManager upgradeManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        setToolbarTitle(getString(R.string.setting));
        initViews();
    }

    private void initFragments() {
        userManager = new UserManager(this);
        upgradeManager = new UpgradeManager(this);

    }

    private void initViews() {
        setToolbarTitle(getString(R.string.setting));
        initLogout();

        findViewById(R.id.ll_suggestion_feedback).setOnClickListener(this);
        findViewById(R.id.ll_upgrade).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_call).setOnClickListener(this);
        // Shown as "v" followed by the version name from DeviceUtils.
        String versionName= "v" + DeviceUtils.getVersionName(this);
        ((TextView)findViewById(R.id.tv_version)).setText(versionName);
        mobileText=(TextView)findViewById(R.id.tv_mobile);
    }

    private void initLogout() {
        TextView logout = (TextView) findViewById(R.id.tv_logout);
        // Shown only while signed in. INVISIBLE keeps the row's space, and the click listener is
        // attached either way.
        logout.setVisibility(APP.isLoggedIn ? View.VISIBLE : View.INVISIBLE);
        logout.setOnClickListener(this);
        // The managers are created here, so this must run before any click can reach onClick.
        this.initFragments();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                //直接退出登录
                userManager.logout();
                break;
            case R.id.rl_call:
                callService();
                break;
            case R.id.ll_upgrade:
                // Marks the check as user-started before comparing against this build's version
                // code.
                upgradeManager.setManualCheck(true);
                upgradeManager.checkVersion(DeviceUtils.getVersionCode(this), this, null);
                break;
            case R.id.ll_suggestion_feedback:
                openFeedback();
                break;
            case R.id.ll_clear_cache:
                ToastUtils.showShort("清空缓存成功");
                break;
        }
    }

    private void callService() {
        // Dials only when the number text is non-empty and some activity can take the intent;
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        if (!mobileText.getText().toString().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileText.getText().toString()));
            if (isIntentResolvable(intent)) {
                startActivity(intent);
            }
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, the ones an
     * implicit startActivity can launch; an empty list means startActivity would throw
     * ActivityNotFoundException.
     */
    public boolean isIntentResolvable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    private void openFeedback() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }


    @Override
    protected void onDestroy() {
        userManager.cancelLogout();
        userManager.onLogoutCancelled();
        upgradeManager.cancel(this);
        upgradeManager.dismissDialog();
        super.onDestroy();
    }
}
