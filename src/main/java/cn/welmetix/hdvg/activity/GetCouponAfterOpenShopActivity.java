/*
 * Offers a red-packet coupon after a shop is opened. One click handler serves three actions: buy
 * now, which calls IntentUtils.openMainActivity with 1; promotion, which opens for a signed-in
 * user and falls back to login otherwise; and share. Sharing saves the red-packet drawable as a
 * PNG in StoragePaths.imageDir and opens a ShareDialog that points at the saved file, with a link
 * that carries the signed-in user's id. The dialog is kept in a field so that onDestroy can
 * dismiss it.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.ImageSaveUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

/**
 * 开店领取红包
 */
public class GetCouponAfterOpenShopActivity extends BaseActivity implements View.OnClickListener {
    private TextView goOpenShopView;
    private ShareDialog shareDialog;

    public static void start(Context context) {
        // The context is cast to BaseActivity, so callers must pass a BaseActivity or the cast
        // throws ClassCastException.
        Intent intent = new Intent(context, GetCouponAfterOpenShopActivity.class);
        ((BaseActivity) context).startActivityWithAnim(intent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_get_view_new);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.tv_buy_now).setOnClickListener(this);
        findViewById(R.id.tv_preview).setOnClickListener(this);

        ImageView imageView = (ImageView) findViewById(R.id.iv_red_package);
        // The image is set in code, and the same drawable is the one that shareRedPackage saves
        // for sharing.
        imageView.setImageResource(R.drawable.bg_get_red_package_after_open_shop);
        imageView.setOnClickListener(this);

        goOpenShopView = (TextView) findViewById(R.id.tv_go_open_shop);
        goOpenShopView.setOnClickListener(this);
        goOpenShopView.setText("推荐开店获佣金>>");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_now:
                IntentUtils.openMainActivity(this, 1);
                break;
            case R.id.tv_preview:
            case R.id.iv_red_package:
                // A signed-in user goes straight to PromotionActivity. Otherwise the login screen
                // is opened for a result with request code 200.
                if (APP.isLoggedIn) {
                    PromotionActivity.start(GetCouponAfterOpenShopActivity.this);
                } else {
                    IntentUtils.openLoginForResult(this, 200);
                }
                break;
            case R.id.tv_go_open_shop:
                shareRedPackage();
                break;
            default:
                break;
        }
    }

    private void shareRedPackage() {
        User user = UserManager.getUser();
        // With no signed-in user, the share tap does nothing and shows no message.
        if (user != null) {
            try {
                // The user id is appended to the query string exactly as returned, with no
                // encoding.
                String shareedUrl = "https://www.store.example/wap/tuijian.html?fenxiao_tuijuan=" + user.getUserId();

                // The file name srpaos.png is fixed, so each share overwrites the previous copy.
                // The dialog receives the same path, built from imageDir plus that name.
                ImageSaveUtils.saveBitmap(ImageSaveUtils.drawableToBitmap(getResources()
                        .getDrawable(R.drawable.bg_get_red_package_after_open_shop)), StoragePaths.imageDir, "srpaos.png");
                shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle, "开店领红包",
                        "开店即送100元红包", shareedUrl, StoragePaths.imageDir + "srpaos.png", "", "开店领红包开店即送100元红包");
                shareDialog.show();
            } catch (Exception e) {
                ToastUtils.showShort("分享失败");
            }
        }
    }

    /**
     * Back finishes the Activity directly and is consumed. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * The field is cleared after dismissing, so calling this a second time does nothing.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }

            shareDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissShareDialog();
    }
}
