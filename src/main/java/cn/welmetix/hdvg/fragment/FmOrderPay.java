/*
 * Shows the payment screen for a single payment id and starts the payment. onViewCreated asks the
 * presenter for the unpaid order, and the reply arrives as an EventBus event. That event stores
 * prepayBean, shows either the uncashed notice or no commission card, and displays the total. The
 * radio buttons choose between a toast-only option and WeChat, and the switch decides whether
 * commissionAmount is subtracted. Confirm sends a WeChat pay request through the presenter; its
 * parameters return as another event and are handed to the WeChat SDK.
 */
package cn.welmetix.hdvg.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.model.order.WeixinBean;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.SingleToast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmOrderPay extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private String paymentId;
    private TextView noticeTitleTv;
    /**
     * Package-visible and starting at 0.0. It is read at confirm time only while useCommission is
     * true.
     */
    double commissionAmount = 0.0;    //代言人佣金
    private boolean useCommission = false;
    EditText commissionEdit;
    /**
     * Starts true, so confirm takes the toast-only branch until the WeChat radio button is
     * checked.
     */
    private boolean useBaoPay = true;
    private CardView couponCard;
    private TextView totalPriceTv;
    private LinearLayout spokesmanPackageLayout;
    private IWXAPI wxApi;


    public static FmOrderPay newInstance(String pid) {
        FmOrderPay fragment = new FmOrderPay();
        Bundle bundle = new Bundle();
        bundle.putString("payment_id", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments.
            paymentId = getArguments().getString("payment_id");
        }

        Log.e("FmOrderPay", "==== paymentId====>" + paymentId);

        // Casts getActivity() to BaseActivity, so the host must be one.
        orderPresenter = new OrderPayPresenter((BaseActivity) getActivity());
        wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), null);
        EventBus.getDefault().register(this);

    }

    private OrderPayPresenter orderPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_payment_layout, container, false);
    }


    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        initViews(fragmentView);
        addCommissionWatcher();
        // Must run after initViews, because the reply handler writes noticeTitleTv, couponCard and
        // totalPriceTv.
        orderPresenter.payOrder(paymentId);


    }

    PreparePayBean prepayBean;

    @Subscriber(tag = "onGetUnpayOrder")
    private void onOrderResponse(PreparePayBean prepayBean) {
        this.prepayBean = prepayBean;

        Log.e("FmOrderPay", "onResponse: " + new Gson().toJson(prepayBean));

        // A positive uncashed amount is formatted into the notice string, and everything from
        // index 2 to the end is drawn red. Otherwise the commission card is hidden.
        if (prepayBean.getUncashed() > 0) {
            String notice = String.format(getResources().getString(R.string.order_pay_notice_model), prepayBean.getUncashed());

            SpannableStringBuilder ssb = new SpannableStringBuilder(notice);
            // 新建一个改变字体颜色的对象
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // 利用string buffer修改字体颜色
            ssb.setSpan(colorSpan, 2, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            noticeTitleTv.setText(ssb);
        } else {
            couponCard.setVisibility(View.GONE);
        }
        // Shows cur_money exactly as the server sent it.
        totalPriceTv.setText(prepayBean.getTrades().getCur_money());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_confirm://去支付
                // Confirm does nothing until the order reply has set prepayBean.
                if (prepayBean != null) {
                    // Both operands are built from strings, so the subtraction avoids binary
                    // rounding. For example, cur_money "100.00" minus a 12.5 commission gives
                    // 87.50, which is then formatted as the third-party amount.
                    BigDecimal a = new BigDecimal(prepayBean.getTrades().getCur_money());
                    Log.e("FmOrderPay", "a=====>" + a);
                    double usedCommission = useCommission ? commissionAmount : 0.0;
                    BigDecimal b = new BigDecimal(String.valueOf(usedCommission));
                    Log.e("FmOrderPay", "b=====>" + b);
                    String thirdPayMoney = DecimalFormatUtils.formatDecimalMin3Max4(Double.parseDouble(a.subtract(b).toString()));

                    // This branch only shows a toast and sends no request.
                    if (useBaoPay) {
                        SingleToast.showToast(getActivity(), "别急,哥在跟支付宝叨逼叨!");
                    } else {
                        // The presenter receives the full price, the trade ids, "wxpayapp", the
                        // amount left after commission and the commission used.
                        orderPresenter.requestWeixinPay(paymentId, prepayBean.getTrades().getCur_money(), prepayBean.getTids(), "wxpayapp", thirdPayMoney, DecimalFormatUtils.formatDecimalMin3Max4(usedCommission));
                    }

                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Subscriber(tag = "orderWxParamsSuccessback")
    private void onWXParamsBack(WeixinBean wxparams) {


        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), null);
        // Registers the app id returned by the server before sending the request. The logged value
        // is the boolean that sendReq returns.
        msgApi.registerApp(wxparams.getAppid());
        PayReq request = new PayReq();
        request.sign = wxparams.getSign();
        Log.e("FmOrderPay", "msgApi.sendReq(request)===>" + msgApi.sendReq(request));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.payment_bao_rb:
                // Only the button that becomes checked changes useBaoPay. The unchecking callback
                // from the other button is ignored.
                if (isChecked) {
                    useBaoPay = true;
                }
                break;
            case R.id.payment_weChat_rb:
                if (isChecked) {
                    useBaoPay = false;
                }
                break;
            case R.id.order_pay_switch:
                if (isChecked) {
                    spokesmanPackageLayout.setVisibility(View.VISIBLE);
                } else {
                    spokesmanPackageLayout.setVisibility(View.GONE);

                }
                // Turning the switch off stops commissionAmount from being subtracted, even if
                // text remains in commissionEdit.
                useCommission = isChecked;
                break;
            default:
                break;
        }
    }

    private void initViews(View fragmentView) {
        noticeTitleTv = (TextView) fragmentView.findViewById(R.id.notice_title_tv);
        couponCard = (CardView) fragmentView.findViewById(R.id.order_card_spokes);
        commissionEdit = (EditText) fragmentView.findViewById(R.id.use_commission);
        totalPriceTv = (TextView) fragmentView.findViewById(R.id.total_price_tv);
        spokesmanPackageLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_spokesman_package);


        RadioButton baoPayRb = (RadioButton) fragmentView.findViewById(R.id.payment_bao_rb);
        baoPayRb.setOnCheckedChangeListener(this);
        RadioButton weChatRb = (RadioButton) fragmentView.findViewById(R.id.payment_weChat_rb);
        weChatRb.setOnCheckedChangeListener(this);
        fragmentView.findViewById(R.id.order_pay_confirm).setOnClickListener(this);

        SwitchCompat payCouponSwitch = (SwitchCompat) fragmentView.findViewById(R.id.order_pay_switch);
        payCouponSwitch.setOnCheckedChangeListener(this);
    }

    private void addCommissionWatcher() {
        // Must run after initViews so commissionEdit is set. The watcher is given this fragment.
        commissionEdit.addTextChangedListener(new PayAmountTextWatcher(this));
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
