/*
 * Hosts the main tabbed screen. Each navigation bar button id, turned into a string, is the tag of
 * a tab. setCurrentTab checks a button, and the bar calls back onIndexChanged, which switches to
 * the fragment under that tag. A cart-count event updates the badge on the bar. Back presses
 * return to the home tab, then pop stacked fragments, and finally need a second press within two
 * seconds to exit.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.FmHomeNewV2;
import cn.welmetix.hdvg.fragment.FmMineNew;
import cn.welmetix.hdvg.presenter.CartApi;
import cn.welmetix.hdvg.presenter.UpgradeManager;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.widget.IndexListener;
import cn.welmetix.hdvg.widget.NavigationBar;

import com.xiaomi.c.a.c_2;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class MainActivity extends BaseFragmentActivity implements IndexListener {

    private static final int MSG_CANCEL_EXIT_MODE = 1;

    // 退出模式标志
    boolean exitPending = false;

    /**
     * Receives the delayed MSG_CANCEL_EXIT_MODE message that handleBackPress posts after the first
     * back press.
     */
    private MainHandler exitHandler = new MainHandler(this);

    private UpgradeManager updateManager;

    private TextView cartCountView;

    private NavigationBar navigationBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the layout inflates with
        // the full-screen or normal style.
        if (DeviceUtils.useFullScreen()) {
            setTheme(R.style.AppTheme_FullScreen);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        applyStatusBarTint(R.color.black_transparent_bar);

        // The activity is unregistered in onDestroy, so onUpdateCartCount can receive events only
        // between these two calls.
        EventBus.getDefault().register(this);

        initFragments();
        initNavigationBar();

        // This needs initNavigationBar to run first, because setCurrentTab uses navigationBar. The
        // tag comes from the saved "curFragment" entry, or is the home button id on a fresh start.
        setCurrentTab(getSavedFragmentTag(savedInstanceState));
        initUpdateManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.onAppResumed();
        // The cart count is requested only for a logged-in user.
        if (APP.isLoggedIn) CartApi.getInstance().getCartCount(this, null);
        c_2.a(this, "MainActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a((Context) this, "MainActivity");
    }

    private void initFragments() {
        cartCountView = (TextView) findViewById(R.id.tv_count);
    }

    @Subscriber(tag = "on_update_cart_count")
    private void onUpdateCartCount(int cartCount) {
        cartCountView.setText(String.valueOf(cartCount));
        // The badge is hidden when the count is zero or APP.showCartBadge is false. For example, a
        // count of 3 with the flag set shows "3".
        cartCountView.setVisibility(APP.showCartBadge && cartCount != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 重新进入时根据传入的viewType切换Tab
     *
     * @param intent 传入的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 根据传入的viewType切换到主界面的相应Tab
        selectTabByViewType(intent.getIntExtra("viewType", -1));
    }

    /**
     * Maps the viewType extra to a tab: 1 is home, 2 is cart, 101 is mine and 400 is activities. A
     * missing extra (-1) or any other value leaves the current tab unchanged.
     */
    private void selectTabByViewType(int viewType) {
        if (viewType != -1) {
            switch (viewType) {
                case 1: //切换到主页
                    navigationBar.setCurrentButtonCheck(R.id.ll_home);
                    break;
                case 2://切换到购物车
                    navigationBar.setCurrentButtonCheck(R.id.ll_cart);
                    break;
                case 101:
                    navigationBar.setCurrentButtonCheck(R.id.ll_mine);
                    break;
                case 400:
                    navigationBar.setCurrentButtonCheck(R.id.ll_activities);
                    break;
            }
        }
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.nav_include);
        if (navigationBar != null) {
            navigationBar.setCallback(this);
        }
    }


    private String getSavedFragmentTag(Bundle savedInstanceState) {
        return savedInstanceState == null ? String.valueOf(R.id.ll_home) :
                savedInstanceState.getString("curFragment", String.valueOf(R.id.ll_home));
    }

    /**
     * 设置当前要显示的Tab，Tag为对应按钮R.id的String形式
     *
     * @param tag 设定为Fragment的R.id的String形式
     */
    public void setCurrentTab(String tag) {
        // Integer.valueOf throws NumberFormatException for a non-numeric tag. The tags passed in
        // come from String.valueOf on button ids, so they parse back to those ids.
        navigationBar.setCurrentButtonCheck(Integer.valueOf(tag));
    }

    /**
     * 检查更新
     */
    private void initUpdateManager() {
        updateManager = new UpgradeManager(this, false);
        updateManager.checkVersion(DeviceUtils.getVersion(this), this, null);
    }

    @Override
    public void onBackPressed() {
        // 如果当前不是HomeTab，则切换到HomeTab
        if (currentFragmentTag != null && !currentFragmentTag.equals(String.valueOf(R.id.ll_home))) {
            // Checking the home button makes the bar report onIndexChanged, which switches the
            // fragment. The back press does nothing else.
            navigationBar.setCurrentButtonCheck(R.id.ll_home);
        } else {
            // 若当前显示的HomeTab上面压着Fragment，则弹出
            if (fragmentManager.getBackStackEntryCount() > 0) {
                popAllFragments();
            } else {
                handleBackPress();
            }
        }
    }

    /**
     * The first press sets exitPending, shows a snackbar and schedules the cancel message in 2000
     * ms. A press while exitPending is still set finishes the activity.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Snackbar.make(navigationBar, R.string.exit_application, Snackbar.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(MSG_CANCEL_EXIT_MODE, 2000L);

        } else {
            finishWithOption(false);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // 设置当前显示的Tab
        setCurrentTab(String.valueOf(index));
    }

    @Override
    public void onIndexChanged(int index) {
        // The navigation bar reports each newly checked button here, also when it is checked again.
        switchToFragment(String.valueOf(index));
    }

    /**
     * 将onActivityResult分发到对应的Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(requestCode, resultCode, data);
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment of the mine tab receives results here. If it has not been added, the
        // result is dropped.
        FmMineNew fmn = (FmMineNew) findFragmentByTag(String.valueOf(R.id.ll_mine));
        if (fmn != null) {
            fmn.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // 接管Back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed to onBackPressed and reported as handled. Other keys return
            // false and are not passed to super.
            onBackPressed();
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    protected void onStop() {
        super.onStop();
        FmHomeNewV2 fmHomeNew = (FmHomeNewV2) findFragmentByTag(String.valueOf(R.id.ll_home));
        fmHomeNew.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The event bus and any open upgrade dialog are released before super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (updateManager != null) {
            updateManager.dismissDialog();
        }

        super.onDestroy();
    }

}
