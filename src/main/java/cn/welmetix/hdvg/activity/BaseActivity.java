package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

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
