package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.widget.MyWebView;
import cn.welmetix.hdvg.widget.SimpleCallback;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * In-app web page: shows the "url" extra in a MyWebView under a toolbar titled with the "title"
 * extra. The links MyWebView recognises open their native screens; a gift link (type 9) asks the
 * server whether the member may take a gift, and BaseWebCallback opens GiftActivity or offers to
 * open a shop.
 */
public class BaseWebActivity extends BaseActivity implements SimpleCallback {

    MyWebView webView;
    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web);
        EventBus.getDefault().register(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title == null ? "" : title);
        userManager = new UserManager(this);
        webView = (MyWebView) findViewById(R.id.web_view);
        webView.setOnActionListener(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** A gift link was tapped: the answer to the check comes back in BaseWebCallback. */
    @Override
    public void onCallback() {
        userManager.checkPresent(this, new BaseWebCallback(this));
    }

    /** The server says the member needs a shop first; confirming starts the shop application. */
    void showOpenShopDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("去开店", new BaseWebConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /** A failed check; when it failed for want of a login (1004) the dialog offers the login. */
    void showErrorDialog(String message, int messageCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (messageCode == 1004) {
            builder.setPositiveButton("去登录", new BaseWebCancelListener(this))
                    .setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("确定", null);
        }
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login that the error dialog opened: check the gift again.
        if (requestCode == 210 && resultCode == RESULT_OK) {
            onCallback();
        }
    }

    /** MyWebView opened a product page natively for a product link; this page is done. */
    @Subscriber(tag = "exit")
    private void onExit(String url) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
