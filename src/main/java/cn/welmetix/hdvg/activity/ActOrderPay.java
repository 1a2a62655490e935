/*
 * Runs the order payment screen. On creation it registers the activity with EventBus, reads
 * payment_id from the intent, restores any saved order bean and asks OrderPayPresenter for the
 * unpaid order, which comes back as a tagged event that fills the notice and total views. The
 * confirm button subtracts the commission the user typed from the order total and requests Alipay
 * or WeChat parameters, chosen by the radio buttons. Those parameters return as further events
 * that start the matching SDK payment, and a pay result event finishes the screen. payBean,
 * paymentId and useAlipay are the state these steps share.
 */
package cn.welmetix.hdvg.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * this activity is to show the total price and confirm the discount behavior.
 */
public class ActOrderPay extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private OrderPayPresenter orderPresenter;

    /**
     * Payment id from the launching intent; it is sent with the first order request and with both
     * payment parameter requests.
     */
    private String paymentId;

    private TextView noticeTitleText;//剩余支付小标题

    private TextView totalPriceText;//剩余需要支付多少钱

    private CardView spokesCard;//代言人分销卡片

    private SwitchCompat payOnlySwitch;

    private LinearLayout spokesmanLayout;

    EditText commissionInput;//用户输入的佣金钱数

    /**
     * Null until it is restored from saved state or filled by onOrderResponse; onClick refuses to
     * pay while it is null.
     */
    PreparePayBean payBean;//订单详情

    private IWXAPI wxApi;//微信支付的WxApi接口

    /**
     * Kept so that onDestroy can dismiss the not-installed dialog if it is still showing.
     */
    private SweetAlertDialog payDialog;

    double commission=0d;

    private boolean useAlipay=true;//默认使用支付宝支付

    OrderPayResultHandler clickListener=new OrderPayResultHandler(this);

    /**
     * Opens the coupon page only when both the bean and its trades are present, passing the
     * trade's payment id and user id; otherwise it does nothing.
     */
    void openCouponPage(PreparePayBean tradeBean) {
        if (tradeBean != null && tradeBean.getTrades() != null) {
            GetCouponAfterPayActivity.start(this,
                    tradeBean.getTrades().getPayment_id(), tradeBean.getTrades().getUser_id(),
                    351);
        }
    }

    /**
     * Result 0 opens the coupon page for the current order before finishing; results 1 and 2 only
     * finish, and any other value leaves the screen open.
     */
    @Subscriber(tag = "on_pay_result_callback")
    private void onPayResultCallback(int resultBehavior) {

        switch (resultBehavior) {
            case 0: {
                openCouponPage(payBean);
                finish();
                break;
            }
            case 1:
                finish();
                break;
            case 2:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_layout);
        initViews(savedInstanceState);
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);//registry EventBus
        initWxApi();
        paymentId = getIntent().getStringExtra("payment_id");
        orderPresenter = new OrderPayPresenter(this);
        restorePayBean(savedInstanceState);
        initViews();

        orderPresenter.payOrder(paymentId);
    }

    /**
     * Reads the bean under the same "entity" key that onSaveInstanceState writes; without a
     * bundle, payBean stays null until the order response arrives.
     */
    private void restorePayBean(Bundle bundle) {
        if (bundle != null) {

            payBean = (PreparePayBean) bundle.getSerializable("entity");
        }
    }

    private void initViews() {
        setToolbarTitle("确认支付");
        noticeTitleText = (TextView) findViewById(R.id.notice_title_tv);
        spokesCard = (CardView) findViewById(R.id.order_card_spokes);
        commissionInput = (EditText) findViewById(R.id.use_commission);
        totalPriceText = (TextView) findViewById(R.id.total_price_tv);
        spokesmanLayout = (LinearLayout) findViewById(R.id.ll_spokesman_package);
        ((RadioButton) findViewById(R.id.payment_bao_rb)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.payment_weChat_rb)).setOnCheckedChangeListener(this);
        findViewById(R.id.order_pay_confirm).setOnClickListener(this);
        payOnlySwitch = (SwitchCompat) findViewById(R.id.order_pay_switch);
        payOnlySwitch.setOnCheckedChangeListener(this);
        bindCommissionWatcher();
    }

    /**
     * Replaces payBean with the fetched order and assumes its trades are non-null when it shows
     * cur_money as the total.
     */
    @Subscriber(tag = "onGetUnpayOrder")
    private void onOrderResponse(PreparePayBean preparePayBean) {
        this.payBean = preparePayBean;
        Log.e("ActOrderPay", "onResponse: " + new Gson().toJson(preparePayBean));

        if (preparePayBean.getUncashed() > 0) {
            //如果剩余支付大于0
            String noticeText = String.format(getResources()
                    .getString(R.string.order_pay_notice_model), preparePayBean.getUncashed());
            // Colours the text from index 2 to the end red, so in a 10-character notice characters
            // 2 to 9 turn red while the first two keep the default colour.
            SpannableStringBuilder style = new SpannableStringBuilder(noticeText);

            //设置指定位置的文字颜色

            style.setSpan(new ForegroundColorSpan(Color
                            .RED), 2, noticeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeTitleText.setText(style);
        } else {
            // When nothing is left uncashed, spokesCard is hidden and the notice text is left
            // unchanged.
            spokesCard.setVisibility(View.GONE);
        }

        totalPriceText.setText(preparePayBean.getTrades().getCur_money());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_confirm: {
                // Without an order there is nothing to pay, so a toast is shown and the screen
                // closes.
                if (payBean == null) {
                    ToastUtils.showShort("订单数据错误!");
                    finish();
                } else {

                    // The amount for this payment is the order total minus the commission text:
                    // for cur_money "100.00" and input "12.5" it is 87.50, which is turned into a
                    // double and formatted by DecimalFormatUtils. Both strings must be decimal
                    // text, because the BigDecimal constructor throws NumberFormatException
                    // otherwise.
                    BigDecimal total = new BigDecimal(payBean.getTrades().getCur_money());
                    String commissionText = getCommissionText();
                    BigDecimal commission = new BigDecimal(commissionText);
                    BigDecimal payForThis = total.subtract(commission);

                    String formatted = DecimalFormatUtils
                            .formatDecimalMin3Max4(Double.parseDouble(payForThis.toString()));

                    // Both branches send the full total, the trade ids, the computed amount and
                    // the raw commission text; only the presenter method and the pay type string
                    // differ.
                    if(useAlipay){
                        orderPresenter
                                .requestAlipay(paymentId,
                                        payBean.getTrades().getCur_money(),
                                        payBean.getTids(), "appalipay", formatted,commissionText);
                    }else {
                        orderPresenter
                                .requestWeixinPay(paymentId,
                                        payBean.getTrades().getCur_money(),
                                        payBean.getTids(), "wxpayapp", formatted,commissionText);
                    }

                }

            }
            break;
        }
    }

    /**
     * Normalises the commission field for BigDecimal: an empty field gives "0.00", "12." becomes
     * "12", a lone "." becomes "0.00", and "12.5" passes through unchanged.
     */
    private String getCommissionText() {
        String toString= commissionInput.getText().toString().trim();
        String result;
        if(toString.isEmpty() || toString.length()==0){
            result="0.00";
        }else {
            if (toString.endsWith(".")) {
                result = toString.substring(0, toString.indexOf("."));
            }else {
                result=toString;
            }
            // a lone "." leaves nothing to parse
            if (result.isEmpty()) {
                result = "0.00";
            }
        }
        return result;
    }

    /**
     * Receives the WeChat pay params and starts the payment.
     */
    @Subscriber(tag = "orderWxParamsSuccessback")
    private void onWXParamsBack(WeixinBean weixinBean) {
        // Because && short-circuits, isWXAppSupportAPI is only asked when the app is installed.
        boolean installed = wxApi.isWXAppInstalled();
        boolean supportAPI = installed && wxApi.isWXAppSupportAPI();

        if (installed && supportAPI) {
            // Copies the server's parameters into the pay request unchanged, adds the fixed
            // packageValue, and hands the request to the WeChat API.
            PayReq req = new PayReq();
            req.appId = weixinBean.getAppid();
            req.partnerId = weixinBean.getPartnerid();
            req.prepayId = weixinBean.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = weixinBean.getNoncestr();
            req.timeStamp = weixinBean.getTimestamp();
            req.sign = weixinBean.getSign();
            wxApi.sendReq(req);
        } else {
            // The dialog is stored in payDialog so that dismissPayDialog can close it; its confirm
            // handler receives this activity.
            payDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("您还没有安装微信")
                    .setCustomImage(R.drawable.ptr_header_loading_1)
                    .setConfirmText("知道了")
                    .setConfirmClickListener(new WeixinInstallConfirmListener(this));
            payDialog.show();
        }
    }

    /**
     * Receives the Alipay params and starts the payment on a worker thread.
     */

    @Subscriber(tag = "orderAliParamsSuccessback")
    private void onAliParamsBack(AlipayBean alipayBean) {
        // The order info handed to AlipayRunnable is the bean's getSign1 value, passed as-is.
        final String orderInfo = alipayBean.getSign1();
        Runnable payRunnable = new AlipayRunnable(this, orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        Log.e("ActOrderPay", new Gson().toJson(alipayBean));
    }

    /**
     * The radio handlers act only on the checked event and ignore unchecking, so useAlipay follows
     * whichever button was checked last; the switch shows or hides the spokesman layout.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            //支付方式
            case R.id.payment_bao_rb: {
                if (isChecked) {
                    useAlipay = true;
                }
                break;
            }
            case R.id.payment_weChat_rb: {
                if (isChecked) {
                    useAlipay = false;
                }
                break;
            }
            case R.id.order_pay_switch: {

                spokesmanLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Attaches a PayAmountWatcher, built with this activity, to the commission field; it is called
     * from initViews after commissionInput has been found.
     */
    private void bindCommissionWatcher(){
        commissionInput.addTextChangedListener(new PayAmountWatcher(this));
    }

    /**
     * Saves payBean under "entity" so restorePayBean can reuse it after the activity is recreated;
     * a null bean is saved as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("entity", payBean);
    }

    /**
     * Unregisters first so that no further tagged event is delivered while the activity tears
     * down, then closes any open dialog before the base teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissPayDialog();
        super.onDestroy();
    }

    /**
     * payDialog is cleared only if it was showing; a dialog that was already dismissed keeps its
     * reference.
     */
    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }
}
