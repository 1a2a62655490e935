/*
 * Shows the price from a distributor shop application passed in through the intent, lets the user
 * pick a region, and then either sends a free shop-opening request or creates a paid order through
 * Alipay or WeChat. start2 stores the DistApplyStatus under the "entity" extra, and
 * readIntentStatus reads it back before any view is filled. onCreate registers with EventBus, so
 * payment results arrive on tag "on_pay_result_callback" and close requests on "onDistApplyClose";
 * onDestroy unregisters. The region picker answers through onActivityResult, which sets areaId and
 * the area label, and onClick will not pay while that label is empty.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.model.user.dist.DistApplyStatus;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 分销商开店申请确认界面
 */
public class DistApplyStep2Activity extends BaseActivity implements View.OnClickListener {
    private RadioButton alipayRadio;
    private TextView joinPriceView;
    private TextView priceView;
    private TextView areaView;

    /**
     * Stays empty until a picker result sets it; the free path sends it as the "area" request
     * parameter.
     */
    private String areaId = "";
    private IWXAPI wxApi;

    private OrderPayPresenter payHelper;

    ActivityHandler callback = new ActivityHandler(this);

    /**
     * createOrder passes alipayCallback with type "appalipay" and wxCallback with type "wxpayapp",
     * so each callback only sees responses for its own channel.
     */
    private ResponseCallback<BaseResponse<AlipayBean>> alipayCallback = new AlipayResultCallback(this);
    private ResponseCallback<BaseResponse<WeixinBean>> wxCallback = new WxPayResultCallback(this);

    // 申请状态
    DistApplyStatus applyStatus;

    /**
     * The status travels as a Serializable extra under "entity", the key readIntentStatus reads.
     */
    public static void start2(Context context, DistApplyStatus applyStatus) {
        Intent intent = new Intent(context, DistApplyStep2Activity.class);
        intent.putExtra("entity", applyStatus);
        context.startActivity(intent);
    }

    private void readIntentStatus() {
        // Null when the activity was started without the extra; showPrice, isFree, hasGift and
        // createOrder each check for that.
        applyStatus = (DistApplyStatus) getIntent().getSerializableExtra("entity");
    }

    private void initWxApi() {
        // launchWeixinPay uses this instance both to check that WeChat can pay and to send the
        // request.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initPayHelper() {
        payHelper = new OrderPayPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_apply_step_2_new);
        EventBus.getDefault().register(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: applyStatus must be read and payHelper built before initViews renders the
        // price and the pay button from them.
        readIntentStatus();
        initPayHelper();
        initViews();
        initWxApi();
    }

    private void initViews() {
        setToolbarTitle("区域地址");
        alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);

        // areaView is looked up only at the end of this method; onClick reads it, so it must be
        // set before the user can tap.
        showPrice(applyStatus);
        updatePayLayout();
        setupPayButton();
        findViewById(R.id.card_view).setOnClickListener(this);
        areaView = (TextView) findViewById(R.id.tv_area);
    }

    /**
     * Returns before touching any view when the status, its pay params or its trades are null, so
     * both price views keep their layout defaults.
     */
    private void showPrice(DistApplyStatus applyStatus) {
        if (applyStatus == null || applyStatus.getPayParams() == null || applyStatus.getPayParams().getTrades() == null)
            return;
        DistApplyStatus.Trades trades = applyStatus.getPayParams().getTrades();

        double money = trades.getPayMoney();

        priceView = (TextView) findViewById(R.id.tv_price);
        // INVISIBLE keeps the space; for example payMoney 0.0 hides tv_price while tv_join_price
        // still shows the formatted zero.
        priceView.setVisibility(money == 0 ? View.INVISIBLE : View.VISIBLE);

        joinPriceView = (TextView) findViewById(R.id.tv_join_price);
        joinPriceView.setText(StringUtils.buildCashText(this, money));

        priceView.setText(StringUtils.buildCashText(this, money));
    }

    /**
     * Free shops hide the whole payment-method section, since no channel has to be chosen.
     */
    private void updatePayLayout() {
        ((LinearLayout) findViewById(R.id.ll_pay_layout)).setVisibility(isFree(applyStatus) ? View.GONE : View.VISIBLE);
    }

    private void setupPayButton() {
        Button payButton = (Button) findViewById(R.id.btn_pay);
        // Free shops get the free shop-opening label; submitPay takes the matching branch from the
        // same isFree test.
        payButton.setText(isFree(applyStatus) ? "免费开店" : "确认支付");
        payButton.setOnClickListener(this);
    }

    /**
     * Free only when every link exists and payMoney is exactly 0.0; a null status counts as paid,
     * so submitPay goes to createOrder, which then shows its order error toast.
     */
    private boolean isFree(DistApplyStatus applyStatus) {
        return applyStatus != null && applyStatus.getPayParams() != null && applyStatus.getPayParams().getTrades() != null
                && applyStatus.getPayParams().getTrades().getPayMoney() == 0.0;
    }

    @Subscriber(tag = "on_pay_result_callback")
    private void onPayResultCallback(int resultCode) {
        // Any code other than 0, 1 or 2 is ignored and the screen stays open.
        switch (resultCode) {
            case 0:  // 支付成功 跳转领取礼包
                // The gift screen opens only when the status says a gift can be claimed; the close
                // and package-success events are posted either way.
                if (hasGift(applyStatus)) {
                    GiftActivity.start(this);
                }
                // This activity is itself subscribed to "onDistApplyClose", so the post also
                // reaches onCloseCallback here and in any other subscriber.
                EventBus.getDefault().post("", "onDistApplyClose");
                EventBus.getDefault().post("", "showGetPackageSuccess");
                finish();
                break;
            case 1:
                finish();
                break;
            case 2:
                finish();
                break;
        }
    }

    // 是否有礼包
    boolean hasGift(DistApplyStatus applyStatus) {
        return applyStatus != null && applyStatus.canGetGift();
    }

    @Subscriber(tag = "onDistApplyClose")
    private void onCloseCallback(String tag) {
        finish();
    }

    /**
     * A null sign starts nothing; otherwise BackgroundTask runs with the sign on a new thread, off
     * the UI thread.
     */
    void runInBackground(String sign) {
        if (sign != null) {
            Runnable payRunnable = new BackgroundTask(this, sign);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    void launchWeixinPay(WeixinBean req) {
        // Pays only when WeChat is installed and supports the API; otherwise only a toast is shown
        // and no request goes out.
        boolean isPaySupported = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
        if (isPaySupported) {
            final PayReq request = new PayReq();
            request.appId = req.getAppid();
            request.partnerId = req.getPartnerid();
            request.prepayId = req.getPrepayid();
            // Every field is copied from the server's WeixinBean except packageValue, which is the
            // fixed "Sign=WXPay".
            request.packageValue = "Sign=WXPay";
            request.nonceStr = req.getNoncestr();
            request.timeStamp = req.getTimestamp();
            request.sign = req.getSign();

            wxApi.sendReq(request);
            return;
        } else {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
    }

    private void createOrder(boolean alipay, DistApplyStatus status) {
        if (status == null || status.getPayParams() == null || status.getPayParams().getTrades() == null) {
            ToastUtils.showShort("创建订单遇到问题,请稍后再试");
            return;
        }
        DistApplyStatus.PayParams payParams = status.getPayParams();
        DistApplyStatus.Trades trades = payParams.getTrades();
        // The pay money goes in as both amount strings through String.valueOf, so 99.0 is sent as
        // "99.0"; the order number comes from the pay params.
        payHelper.payByPaymentWithType(trades.getPaymentId(), String.valueOf(trades.getPayMoney()), payParams.getOrderNum(),
                alipay ? "appalipay" : "wxpayapp", String.valueOf(trades.getPayMoney()), "0", 1, this,
                alipay ? alipayCallback : wxCallback);
    }

    private void submitPay(boolean isFree) {
        if (isFree) {
            requestPayment(areaId);
        } else {
            // Only the Alipay radio is read: unchecked means WeChat.
            boolean isAlipay = alipayRadio.isChecked();
            createOrder(isAlipay, applyStatus);
        }
    }

    // 支付免费开店
    private void requestPayment(String area) {
        final Map<String, String> params = new HashMap<>();
        params.put("area", area);
        // The "area" map is signed by SignUtils for method "hdapi.topd.pay.payment", and the
        // request is tagged with this activity.
        HttpManager.newBuilder().params(SignUtils.buildSignedParams(params, "hdapi.topd.pay.payment")).tag(this).build().execute(new PaymentCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The label is empty until a picker result fills it, which blocks both free and
                // paid submission.
                if (areaView.getText().toString().isEmpty()) {
                    ToastUtils.showShort("选择区域地址");
                    return;
                }
                submitPay(isFree(applyStatus));
                break;
            case R.id.card_view:
                IntentUtils.openCityPicker(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         *  Extract name value from result extras
         */
        if (requestCode == 5 && resultCode == RESULT_OK) {
            try {
                if (data.getStringExtra("data") != null) {
                    String name = data.getStringExtra("data");
                    // Expects "names:ids"; for example "A/B:1/2" gives areaId "1,2" and label
                    // "AB". Without a colon, areaId becomes the whole string with commas, and the
                    // label substring throws and is caught.
                    areaId = name.substring(name.indexOf(":") + 1, name.length()).replace("/", ",");
                    Log.d("curAreaId", "curAreaId==>" + areaId);
                    areaView.setText(name.substring(0, name.indexOf(":")).replace("/", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
