package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import cn.welmetix.hdvg.widget.LoadingDialog;

import tv.gallatia.hdvg.R;

/**
 * Base of the app's screens: the toolbar (R.id.toolbar in the layout) with a back arrow, the
 * loading dialog that wraps requests, and screen starts with the app's slide animation.
 */
public class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    protected Toolbar toolbar;
    private LoadingDialog loadingDialog;

    /** Called by the screens themselves once their layout is set. */
    protected void initViews(Bundle savedInstanceState) {
    }

    /** Shows the title in the layout's toolbar, which becomes the action bar with a back arrow. */
    public void setToolbarTitle(String title) {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar == null) {
                return;
            }
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        toolbar.setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** Same as setToolbarTitle; the fragments of a screen call it when they show. */
    public void applyToolbarTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * Colours the status bar with color where the system lets an app do it (from Lollipop);
     * with apply false it stays as the theme has it.
     */
    public void setStatusBarColorCompat(int color, boolean apply) {
        if (apply && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Makes the toolbar's icons and the collapsed title readable on a bar of the given colour:
     * dark on a light colour, white on a dark one.
     */
    public void tintToolbarIcons(Toolbar bar, int barColor, CollapsingToolbarLayout layout) {
        int tint = ColorUtils.calculateLuminance(barColor) > 0.5 ? Color.BLACK : Color.WHITE;
        if (bar != null) {
            if (bar.getNavigationIcon() != null) {
                bar.getNavigationIcon().mutate().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            }
            if (bar.getOverflowIcon() != null) {
                bar.getOverflowIcon().mutate().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            }
        }
        if (layout != null) {
            layout.setCollapsedTitleTextColor(tint);
        }
    }

    /**
     * Colours the status bar where the system lets an app do it (from Lollipop). Screens pass a
     * colour resource (R.color.x) or a colour value (Color.WHITE).
     */
    public void applyStatusBarTint(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor((color >>> 24) == 0x7f ? getResources().getColor(color) : color);
        }
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
            loadingDialog.setOnCancelListener(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivityWithAnim(Intent intent, boolean finishSelf) {
        startActivity(intent);
        overridePendingTransition(R.anim.trans_right_to_center, R.anim.trans_center_to_left);
        if (finishSelf) {
            finish();
        }
    }

    public void startPage(Class<?> page) {
        startActivityWithAnim(new Intent(this, page), false);
    }

    public void startActivityWithViewType(Class<?> page, int viewType) {
        startActivityWithAnim(new Intent(this, page).putExtra("viewType", viewType), false);
    }

    /** The "viewType" extra the screen was started with (startActivityWithViewType), or 0. */
    public int getViewType() {
        return getIntent().getIntExtra("viewType", 0);
    }

    /** Called when the user cancels the loading dialog; screens cancel their requests here. */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
