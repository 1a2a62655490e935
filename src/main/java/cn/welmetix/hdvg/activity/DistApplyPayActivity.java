/*
 * Final step of the distributor application: it shows the applicant's details from the serialized
 * "entity" extra and pays the join fee. The pay button sends a signed "hdapi.topd.applyPaycenter"
 * request to DistPrepayCallback. createOrder then asks OrderPayPresenter to pay the returned trade
 * by Alipay or by WeChat, passing the matching callback. fetchPayInfo runs an Alipay task on a new
 * thread, and payWithWeixin sends a WeChat PayReq. The outcome arrives as an EventBus event tagged
 * "on_pay_result_callback", so the activity registers in onCreate and unregisters in onDestroy.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.AlipayBean;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.model.user.dist.DistApply;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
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

public class DistApplyPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    private TextView cidView;
    private TextView mobileView;
    private TextView areaView;
    private TextView joinPriceView;
    private TextView priceView;
    /**
     * Package-private and never assigned within this class.
     */
    PreparePayBean preparePayBean;
    private IWXAPI wxApi;
    private OrderPayPresenter payPresenter;
    /**
     * Package-private; no method in this class reads it.
     */
    RadioButton alipayRadio;
    /**
     * Created with this activity as soon as the instance is constructed.
     */
    PayResultReceiver payResultReceiver = new PayResultReceiver(this);
    /**
     * Both callbacks are built once per activity; createOrder picks one according to the payment
     * type.
     */
    private ResponseCallback<BaseResponse<WeixinBean>> weixinCallback = new DistWeixinCallback(this);
    private ResponseCallback<BaseResponse<AlipayBean>> alipayCallback = new DistAlipayCallback(this);

    private DistApply getDistApply() {
        // Returns null when no "entity" extra was supplied.
        return (DistApply) this.getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dist_apply_setp_3);
        // Registers for events before initViews, so that the pay-result subscriber is in place
        // before any payment can start.
        EventBus.getDefault().register(this);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setToolbarTitle(this.getString(R.string.dist_apply_step_3));
        this.initPresenter();
        this.setupViews();
        // wxApi must be set up here, before payWithWeixin can use it.
        this.initWxApi();
        this.showApply(this.getDistApply());
    }

    private void initPresenter() {
        this.payPresenter = new OrderPayPresenter(this);
    }

    private void setupViews() {
        this.nameView = (TextView) this.findViewById(R.id.tv_name);
        this.cidView = (TextView) this.findViewById(R.id.tv_cid);
        this.mobileView = (TextView) this.findViewById(R.id.tv_mobile);
        this.areaView = (TextView) this.findViewById(R.id.tv_area);
        this.joinPriceView = (TextView) this.findViewById(R.id.tv_join_price);
        this.priceView = (TextView) this.findViewById(R.id.tv_price);
        this.alipayRadio = (RadioButton) this.findViewById(R.id.rb_alipay);
        this.findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    private void showApply(DistApply entity) {
        // A null entity leaves all the detail fields blank.
        if (entity != null) {
            this.nameView.setText(entity.getName());
            this.cidView.setText(entity.getCid());
            this.mobileView.setText(entity.getMobile());
            this.areaView.setText(entity.getArea());
            this.joinPriceView.setText(StringUtils.buildCashText(this, entity.getPrice()));
            // The join price and the total both show entity.getPrice().
            this.priceView.setText(StringUtils.buildCashText(this, entity.getPrice()));
        }

    }

    @Subscriber(
            tag = "on_pay_result_callback"
    )
    private void onPayResultCallback(int code) {
        // Code 0 opens GiftActivity, posts an empty string under the tag "onDistApplyClose" and
        // finishes. Codes 1 and 2 only finish. Any other code leaves the screen open.
        switch (code) {
            case 0:
                GiftActivity.start(this);
                EventBus.getDefault().post("", "onDistApplyClose");
                this.finish();
                break;
            case 1:
                this.finish();
                break;
            case 2:
                this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                this.loadPayCenter();
            default:
        }
    }

    final void fetchPayInfo(String payInfo) {
        // A null payInfo is ignored; otherwise the Alipay task runs on its own thread, off the
        // main thread.
        if (payInfo != null) {
            Runnable alipayRunnable = new DistAlipayTask(this, payInfo);
            (new Thread(alipayRunnable)).start();
        }

    }

    void payWithWeixin(WeixinBean result) {
        // WeChat must be both installed and able to handle the pay API; if not, only a toast is
        // shown.
        boolean sendSuccess = this.wxApi.isWXAppInstalled() && this.wxApi.isWXAppSupportAPI();
        if (sendSuccess) {
            PayReq req = new PayReq();
            // Every field except packageValue, which is a constant, is copied from the server's
            // WeixinBean.
            req.appId = result.getAppid();
            req.partnerId = result.getPartnerid();
            req.prepayId = result.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = result.getNoncestr();
            req.timeStamp = result.getTimestamp();
            req.sign = result.getSign();
            this.wxApi.sendReq(req);
        } else {
            ToastUtils.showShort("您还没有安装微信");
        }

    }

    private void initWxApi() {
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id with the WeChat client before any sendReq.
        this.wxApi.registerApp("YOUR_WX_APP_ID");
    }

    void createOrder(boolean aliPay, PreparePayBean result) {
        // A missing result or a missing trade gives only the failure toast, and no payment is
        // attempted.
        if (result != null && result.getTrades() != null) {
            PreparePayBean.Trade trades = result.getTrades();
            // The aliPay flag chooses both the payment type string ("appalipay" or "wxpayapp") and
            // the callback. The trade's cur_money is passed in both amount positions.
            this.payPresenter.payByPaymentWithType(trades.getPayment_id(), trades.getCur_money(), result.getTids(), aliPay ? "appalipay" : "wxpayapp", trades.getCur_money(), "0", 1, this, aliPay ? this.alipayCallback : this.weixinCallback);
        } else {
            ToastUtils.showShort("创建订单失败");
        }

    }

    private void loadPayCenter() {
        HashMap params = new HashMap();
        // The parameter map is empty, so the signed request carries only what SignUtils adds for
        // the method name.
        Map signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.applyPaycenter");
        HttpManager.newRequest().params(signedParams).tag(this).build().execute(new DistPrepayCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged requests and removes the EventBus registration before the base class
        // is destroyed.
        HttpManager.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
