/*
 * Displays a coupon received in the "entity" intent extra, with a styled amount, a share action, a
 * shopping shortcut, two entries into the promotion flow and a shop-opening entry whose label
 * depends on the coupon's give money. It extends plain Activity, so onCreate itself binds the
 * views and then draws the coupon. The static start helper launches it with the coupon attached.
 * The coupon is kept in a field for the later share click. Clicks from every bound view funnel
 * into onClick, and the back key finishes the screen.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.CouponEntity;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.ImageSaveUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import tv.gallatia.hdvg.R;

public class GetCouponAfterRegisterActivityNew extends Activity implements View.OnClickListener {

    private TextView tipText;
    private ImageView shareImage;
    private CouponEntity coupon;
    private TextView openShopText;

    private CouponEntity getCouponFromIntent() {
        return (CouponEntity) getIntent().getSerializableExtra("entity");
    }

    /**
     * The context must be a BaseActivity, because it is cast to call startActivityWithAnim; any
     * other Context throws ClassCastException. The coupon travels under the same "entity" key that
     * getCouponFromIntent reads.
     */
    public static void start(Context context, CouponEntity couponEntity) {
        Intent intent = new Intent(context, GetCouponAfterRegisterActivityNew.class);
        intent.putExtra("entity", couponEntity);
        ((BaseActivity) context).startActivityWithAnim(intent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_get_view_new);
        // Views must be bound before showCoupon, which writes into tipText, shareImage and
        // openShopText.
        initViews();
        showCoupon(getCouponFromIntent());
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_buy_now).setOnClickListener(this);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        findViewById(R.id.tv_preview).setOnClickListener(this);
        // The red package image acts as a second button for the promotion flow and shares the
        // tv_preview branch in onClick.
        findViewById(R.id.iv_red_package).setOnClickListener(this);
        openShopText = (TextView) findViewById(R.id.tv_go_open_shop);
        openShopText.setOnClickListener(this);
    }

    private void showCoupon(CouponEntity coupon) {
        if (coupon != null) {
            this.coupon = coupon;
            updateShareImage(coupon.getShareImg());
            showMoneyText(coupon);

            // The number passed into the label is 0 when getGiveMoney() is 0 and 100 for any other
            // value. For example, a give money of 35 still yields 100, so the coupon's own figure
            // is not shown here.
            openShopText.setText(StringUtils.formatWithInt(this, R.string.open_shop_for_get_money, coupon.getGiveMoney() == 0 ? 0 : 100));

        }
    }

    private void updateShareImage(String imageUrl) {
        // An empty image URL shows the no-share background and removes the share click. Any other
        // value restores the click and the normal background.
        if (imageUrl.isEmpty()) {
            shareImage.setImageResource(R.drawable.bg_get_red_package_no_share);
            shareImage.setOnClickListener(null);
        } else {
            shareImage.setImageResource(R.drawable.bg_get_red_package);
            shareImage.setOnClickListener(this);
        }
    }

    private void showMoneyText(CouponEntity coupon) {
        try {
            tipText.setText(String.valueOf(coupon.getMoney()));
            String value = StringUtils.formatWithDouble(GetCouponAfterRegisterActivityNew.this, R.string.tip_get_coupon_value, coupon.getMoney());
            SpannableStringBuilder span = new SpannableStringBuilder(value);
            ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.dist_gv_4));
            // The size and colour spans share one range, starting at index 7 and as long as the
            // amount's decimal text. For example, 12.5 prints as "12.5", so indices 7 to 11 are
            // styled.
            span.setSpan(new AbsoluteSizeSpan(25, true), 7, 7 + String.valueOf(coupon.getMoney()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(textSpan, 7, 7 + String.valueOf(coupon.getMoney()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(span, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            // Reached when that range runs past the end of the formatted text, or when any other
            // step throws. The same text is then shown unstyled.
            tipText.setText(StringUtils.formatWithDouble(GetCouponAfterRegisterActivityNew.this, R.string.tip_get_coupon_value, coupon.getMoney()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareCoupon(coupon);
                break;
            case R.id.tv_buy_now:
                IntentUtils.openMainActivity(GetCouponAfterRegisterActivityNew.this, 1);
                break;
            // Logged-in users open the promotion screen; others are sent to login for a result
            // with request code 200.
            case R.id.iv_red_package:
            case R.id.tv_preview:
                if (APP.isLoggedIn) {
                    PromotionActivity.start(GetCouponAfterRegisterActivityNew.this);
                } else {
                    IntentUtils.openLoginForResult(GetCouponAfterRegisterActivityNew.this, 200);
                }
                break;
            case R.id.tv_go_open_shop:
                // Opens the first shop application step without checking the login state.
                DistApplyStep1Activity.start(this);
                break;

        }
    }

    private void shareCoupon(CouponEntity coupon) {
        if (coupon != null) {
            try {
                // The bundled drawable is saved as shareRedPackage.png and its path is handed to
                // ShareDialog, together with the coupon's share fields and its remote image URL.
                Drawable d = getResources().getDrawable(R.drawable.bg_get_red_package);
                Bitmap bitmap = ImageSaveUtils.drawableToBitmap(d);
                ImageSaveUtils.saveBitmap(bitmap, StoragePaths.imageDir, "shareRedPackage.png");
                ShareDialog dialog = new ShareDialog(GetCouponAfterRegisterActivityNew.this, R.style.MaterialDialogStyle
                        , coupon.getShareTitle(), coupon.getShareContent(), coupon.getShareUrl(),
                        StoragePaths.imageDir + "shareRedPackage.png", coupon.getShareImg(),
                        coupon.getShareTitle() + coupon.getShareContent());
                dialog.show();
            } catch (Exception e) {
                // Any failure in saving or showing the dialog becomes a short error toast.
                ToastUtils.showShort("分享失败");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        // Back finishes and reports the key as handled without calling super. For example, a
        // volume key instead returns whatever Activity.onKeyDown returns.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
