/*
 * Lets the user pay for one order with Alipay or WeChat, optionally taking part of the price from
 * uncashed commission. initViews registers the WeChat API, binds views and asks
 * OrderPayPresenter.createPay to prepare payment for the intent's order number, with the response
 * sent to a PreparePayCallback. The pay button sends payInfo, the method chosen by the Alipay
 * radio and the deduction to payByPayment. Alipay responses go to alipayCallback and WeChat
 * responses to weixinCallback. startAlipayTask and launchWeixinPay hand off to each SDK. The
 * outcome returns as an EventBus post, and on success this page posts "onPaySuccessCallback",
 * opens the coupon page and finishes.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Payment method choose page. eg: Alipay.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Created and registered in registerWeixin, which initViews runs before any payment can be
   * launched.
   */
  private IWXAPI wxApi;
  private TextView tvPrice;
  private RadioButton alipayRadio;
  PayActivityResultHandler tradeHandler = new PayActivityResultHandler(this);
  private OrderPayPresenter payApi;
  private CardView deductionCard;
  private TextView deductionTip;
  private AppCompatEditText commissionInput;
  /**
   * Read by the pay click and by the success path of onPayResultCallback; while it is null both do
   * nothing.
   */
  PreparePayBean payInfo;
  private ResponseCallback<BaseResponse<PreparePayBean>> preparePayCallback = new
          PreparePayCallback(this);
  private ResponseCallback<BaseResponse<AlipayBean>> alipayCallback = new AlipayCallback(this);
  private ResponseCallback<BaseResponse<WeixinBean>> weixinCallback = new WeixinCallback(this);

  private double getPriceExtra() {
    // Defaults to 0.0 when the caller sent no "price" extra.
    return getIntent().getDoubleExtra("price", 0.0d);
  }

  final String getOrderNum() {
    // An empty string replaces a missing order number, so createPay never gets null.
    return (getIntent().getStringExtra("order_num") == null) ? "" : getIntent().getStringExtra
            ("order_num");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before the views are set up; onDestroy unregisters.
    EventBus.getDefault()
            .register(this);
    setContentView(R.layout.pay_view);
    initViews(savedInstanceState);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setToolbarTitle("确认支付");
    registerWeixin();
    initPayApi();
    initPayViews();
    // Issued last, so the views that show the prepared payment are already bound.
    payApi.createPay(getOrderNum(), this, preparePayCallback);
  }

  private void initPayViews() {
    initDeductionViews();
    tvPrice = (TextView) findViewById(R.id.tv_price);
    findViewById(R.id.btn_pay).setOnClickListener(this);
    alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
  }

  private void initDeductionViews() {
    deductionCard = (CardView) findViewById(R.id.cv_deduction);
    SwitchCompat deductionSwitch = (SwitchCompat) findViewById(R.id.sc_deduction);
    commissionInput = (AppCompatEditText) findViewById(R.id.et_use_commission);
    deductionTip = (TextView) findViewById(R.id.tv_deduction_tip);
    LinearLayout container = (LinearLayout) findViewById(R.id.ll_use_commission_container);
    // The switch toggles the commission input container through a PayLayoutCheckedListener.
    deductionSwitch.setOnCheckedChangeListener(new PayLayoutCheckedListener(this, container));
  }

  /**
   * Null input is ignored. A positive uncashed amount is formatted into the notice and coloured
   * from character 2 to the end, so a 10-character notice has characters 2 to 9 in price colour.
   * The card shows only for distributors; zero or less hides it.
   */
  void showDeduction(PreparePayBean payInfo) {
    if (payInfo == null) {
      return;
    }
    double uncashed = payInfo.getUncashed();
    if (payInfo.getUncashed() > 0) {
      String commission = String.format(getResources().getString(R.string
              .order_pay_notice_model), uncashed);
      SpannableStringBuilder style = new SpannableStringBuilder(commission);
      style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_color)),
              2, commission.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      deductionTip.setText(style);
      deductionCard.setVisibility(APP.isDistributor? View.VISIBLE : View.GONE);
    } else {
      deductionCard.setVisibility(View.GONE);
    }
  }

  private void registerWeixin() {
    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    wxApi = WXAPIFactory.createWXAPI(this, null);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  private void initPayApi() {
    payApi = new OrderPayPresenter(this);
  }

  void showPrice(PreparePayBean.Trade trade) {
    // Without trade data the price comes from the intent's "price" extra instead.
    if (trade != null) {
      tvPrice.setText(StringUtils.buildCashText(this, trade.getCurMoney()));
    } else {
      tvPrice.setText(StringUtils.buildCashText(this, getPriceExtra()));
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_pay:
        submitPay(payInfo);
        break;
    }
  }

  @Subscriber(tag = "on_pay_result_callback")
  private void onPayResultCallback(int code) {
    switch (code) {
      case 0:
        EventBus.getDefault()
                .post(getOrderNum(), "onPaySuccessCallback");
        openCouponPage(payInfo);
        finish();
        break;
      case 1:
        finish();
        break;
      case 2:
        finish();
        break;
      default:
        break;
    }
  }

  void openCouponPage(PreparePayBean payInfo) {
    // Needs both payInfo and its trade, since the payment id and user id come from the trade.
    if (payInfo != null && payInfo.getTrades() != null) {
      GetCouponAfterPayActivity.start(this, payInfo.getTrades()
              .getPayment_id(), payInfo.getTrades()
              .getUser_id(), 352);
    }
  }

  private void submitPay(PreparePayBean payInfo) {
    // An empty commission field counts as "0". The amount sent is the trade's current money minus
    // the commission, so 100.0 with "30" sends "70.0" plus "30". Text that cannot be parsed makes
    // Double.valueOf throw, and the toast is shown instead.
    try {
      if (payInfo != null && payInfo.getTrades() != null) {
        PreparePayBean.Trade parentTrade = payInfo.getTrades();
        String commission = commissionInput.getText()
                .toString()
                .isEmpty() ? "0" : commissionInput.getText()
                .toString();
        payApi.payByPayment(parentTrade.getPayment_id(), parentTrade.getCur_money(), payInfo
                .getTids(), alipayRadio.isChecked() ? "appalipay" : "wxpayapp", String
                .valueOf(parentTrade.getCurMoney() - Double.valueOf(commission)), commission,
                this, alipayRadio.isChecked() ? alipayCallback : weixinCallback);
      }
    } catch (Exception e) {
      ToastUtils.showShort("请输入正确的抵扣金额");
    }
  }

  void startAlipayTask(String payment) {
    // A null payment string starts nothing; otherwise each call starts a new thread.
    if (payment != null) {
      PayRunnable alipayRunnable = new PayRunnable(this, payment);
      // 必须异步调用
      Thread payThread = new Thread(alipayRunnable);
      payThread.start();
    }
  }

  void launchWeixinPay(WeixinBean bean) {
    // Both a check that WeChat is installed and a check that it supports the API must pass before
    // a request is sent.
    boolean isSuccess = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    if (isSuccess) {
      PayReq pay = new PayReq();
      pay.appId = bean.getAppid();
      pay.partnerId = bean.getPartnerid();
      pay.prepayId = bean.getPrepayid();
      // The package value is fixed; all other PayReq fields are copied from the server's
      // WeixinBean.
      pay.packageValue = "Sign=WXPay";
      pay.nonceStr = bean.getNoncestr();
      pay.timeStamp = bean.getTimestamp();
      pay.sign = bean.getSign();
      wxApi.sendReq(pay);
    } else {
      ToastUtils.showShort("您还没有安装微信");
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault()
            .unregister(this);
    HttpManager.getInstance().cancelTag(this);
    super.onDestroy();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancels pending tagged requests and leaves the page through onBackPressed; unlike
    // OrderDetailsActivity, it does not call super.onCancel.
    HttpManager.getInstance().cancelTag(this);
    onBackPressed();
  }
}
