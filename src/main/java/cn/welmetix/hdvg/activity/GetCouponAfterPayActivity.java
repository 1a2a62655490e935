/*
 * Shown after a payment or after a shop is opened, and lets the user claim a coupon. start()
 * passes viewType, payment_id and user_id, and sets FLAG_ACTIVITY_NO_HISTORY so the Activity is
 * not kept in the history stack once the user leaves it. On create the views are bound, a
 * hdapi.bonus.check request is posted with CouponCheckCallback handling the result, and a Timer
 * starts running CountdownTask every second. Tapping the coupon image claims it through
 * UserManager.fetchBonus, and CouponAfterPayCallback handles the response. A viewType of 350
 * changes the texts and the target of the button.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import tv.gallatia.hdvg.R;

/**
 * 支付成功后领取优惠券
 */
public class GetCouponAfterPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The handler is created when the Activity is constructed and holds a reference to this
     * Activity.
     */
    CountdownHandler payHandler = new CountdownHandler(this);
    ImageView couponImage;
    TextView tipText;
    Timer countdownTimer;
    private Button shoppingButton;
    private TextView paySuccessText;

    /**
     * A missing extra becomes "" rather than null, so fetchBonus receives empty strings.
     */
    private String getPaymentId() {
        return this.getIntent().getStringExtra("payment_id") == null ? "" :
                this.getIntent().getStringExtra("payment_id");
    }

    private String getPayUserId() {
        return this.getIntent().getStringExtra("user_id") == null ? "" :
                this.getIntent().getStringExtra("user_id");
    }

    public static void start(Context context, String paymentId, String userId, int viewType) {
        Intent intent = new Intent(context, GetCouponAfterPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("viewType", viewType);
        intent.putExtra("payment_id", paymentId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_after_pay_view);

        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
        startCountdown();
    }

    private void bindViews() {
        tipText = (TextView) findViewById(R.id.tv_tip);

        shoppingButton = (Button) findViewById(R.id.btn_shopping);
        // getViewType comes from the base class. A value of 350 selects the shop-opening wording
        // here, in paySuccessText, and in the button's target.
        shoppingButton.setText(getViewType() == 350 ? "上架商品" : "继续购物");
        shoppingButton.setOnClickListener(this);

        paySuccessText = (TextView) findViewById(R.id.tv_pay_success);
        paySuccessText.setText(getViewType() == 350 ? "开店成功" : "订单支付成功");
        findViewById(R.id.iv_back).setOnClickListener(this);
        couponImage = (ImageView) findViewById(R.id.iv_get_coupon);
        couponImage.setOnClickListener(this);

        // The status check is posted as soon as the views are bound, before the countdown starts.
        checkCouponStatus();
    }

    public void checkCouponStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "payment");
        HttpManager.post()
                .params(SignUtils.signParams(map, "hdapi.bonus.check"))
                .tag(this)
                .build()
                .execute(new CouponCheckCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_get_coupon:
                getCoupon(getPaymentId(), getPayUserId(), "payment");
                break;
            case R.id.btn_shopping:
                if (getViewType() == 350) {
                    DistProLibraryActivity.start(GetCouponAfterPayActivity.this);

                    // The return stops the 350 case from also opening the main activity below.
                    return;
                }
                IntentUtils.openMainActivity(this, 1);
                break;
            default:
                break;
        }
    }

    private void getCoupon(String paymentId, String userId, String type) {
        new UserManager().fetchBonus(paymentId, userId, type,
                this, new CouponAfterPayCallback(this));
    }

    private void cancelCountdown() {
        // Timer.cancel stops future runs but does not interrupt a run already in progress. The
        // field is then nulled, so a second call does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void startCountdown() {
        // The tip is filled in with 20 before the first tick arrives.
        tipText.setText(StringUtils.formatWithInt(this, R.string.go_deal_list_after_10, 20));
        CountdownTask countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        // With a delay of 0 and a period of 1000 ms, CountdownTask runs at once and then about
        // every second. It runs on the Timer's own background thread, not on the main thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so no further ticks are scheduled
        // once the Activity is being torn down.
        cancelCountdown();

        super.onDestroy();
    }
}
