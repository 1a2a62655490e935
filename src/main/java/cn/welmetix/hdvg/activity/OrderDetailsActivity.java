/*
 * Shows one order's details and turns the bottom-bar actions into payment, cancellation,
 * evaluation, receipt confirmation and logistics lookup. onCreate registers with EventBus and
 * calls initViews, which creates the presenters, binds views, wraps the bottom-bar views in an
 * OrderStatusView helper and requests the order by the intent's order number. The response goes to
 * an OrderDetailCallback built with this activity, and the package-private show and set methods
 * are left open to such helper objects. realPay, logistics and the two dialog fields are shared
 * state that click handlers and onDestroy read later. onDestroy undoes the EventBus registration
 * and cancels requests tagged with this activity.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.OrderDetailProAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.deal.DealChildEntity;
import cn.welmetix.hdvg.model.order.orderdetails.Logistics;
import cn.welmetix.hdvg.model.order.orderdetails.OrderDetailPro;
import cn.welmetix.hdvg.model.order.orderdetails.OrderDetailWrapper;
import cn.welmetix.hdvg.presenter.OrderPayPresenter;
import cn.welmetix.hdvg.presenter.TradeApi;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.OrderStatusView;
import cn.welmetix.hdvg.widget.ListViewNoScroll;

import com.google.gson.internal.LinkedTreeMap;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {


  private Button btnPay;
  private TextView tvCancel;
  private Button btnEva;
  private Button btnPreviewEvaluate;
  private Button btnConfirmReceive;
  private TextView tvCheckLogistics;
  private OrderPayPresenter orderApi;
  TradeApi cancelApi;
  OrderStatusView statusHelper;
  Logistics logistics;
  /**
   * Set only by showPrices and read by the pay click, so a pay click before prices arrive sends
   * 0.0 as the price.
   */
  private double realPay;
  /**
   * Kept so dismissDialogs can close the cancel-reason dialog when the activity is destroyed.
   */
  AlertDialog cancelDialog;
  /**
   * Holds the dialog built by statusHelper in showAlertDialog, so it can be closed on destroy.
   */
  private AlertDialog statusDialog;
  private TextView tvOrderStatus; //订单状态
  private TextView tvName; //联系人
  private TextView tvPhone;
  private TextView tvAddressDetails;//详细地址
  private ListViewNoScroll lvNoScroll;//商品列表
  OrderDetailProAdapter adapter;
  private TextView tvOrderNum; //订单号
  private TextView tvOrderTime;
  private TextView tvProPrice; //商品金额
  private TextView tvShipment;
  private TextView tvDistDiscount;//优惠金额
  private TextView tvRealPay;//实际付款
  private RelativeLayout bottomBar;
  /**
   * Field initializers run before onCreate, so this listener and the three callbacks below exist
   * before bindViews and loadOrderDetails use them.
   */
  private android.widget.AdapterView.OnItemClickListener onItemClickListener
          = new OrderDetailsItemClickListener(this);
  ResponseCallback<BaseResponse> cancelCallback = new CancelOrderCallback(this);
  private ResponseCallback<BaseResponse<OrderDetailWrapper>> orderDetailCallback
          = new OrderDetailCallback(this);
  ResponseCallback<BaseResponse> confirmCallback = new ConfirmReceiptCallback(this);

  /**
   * Unchecked cast of the serializable "entity" extra; it is null when the extra is absent.
   */
  private List<DealChildEntity> getDealEntities() {
    return (List<DealChildEntity>) getIntent().getSerializableExtra("entity");
  }

  /**
   * Falls back to an empty string, so callers get a non-null order number even without the
   * "order_num" extra.
   */
  final String getOrderNum() {
    return (getIntent().getStringExtra("order_num") == null) ? "" : getIntent().getStringExtra(
            "order_num");
  }

  /**
   * Returns null when the "status" extra is absent.
   */
  final String getOrderStatus() {
    return getIntent().getStringExtra("status");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.order_details);
    // The two @Subscriber methods receive posts only between this registration and the unregister
    // call in onDestroy.
    EventBus.getDefault()
            .register(this);
    initViews(savedInstanceState);
  }

  private void initPresenters() {
    orderApi = new OrderPayPresenter(this);
    cancelApi = new TradeApi();
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setToolbarTitle(getString(R.string.order_details));
    initPresenters();
    bindViews();
    initHelper();
    loadOrderDetails();
  }

  private void initHelper() {
    statusHelper = new OrderStatusView(bottomBar, tvCancel, tvCheckLogistics, btnPay,
            btnConfirmReceive, btnEva, btnPreviewEvaluate, this);
  }

  private void bindViews() {
    tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    tvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
    lvNoScroll = (ListViewNoScroll) findViewById(R.id.lv_no_scroll);
    lvNoScroll.setOnItemClickListener(onItemClickListener);
    tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
    tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
    tvProPrice = (TextView) findViewById(R.id.tv_pro_price);
    tvShipment = (TextView) findViewById(R.id.tv_shipment);
    tvDistDiscount = (TextView) findViewById(R.id.tv_dist_discount);
    tvRealPay = (TextView) findViewById(R.id.tv_real_pay);
    bottomBar = (RelativeLayout) findViewById(R.id.rl_order_details_bottom_bar);
    btnPay = (Button) findViewById(R.id.btn_pay);
    tvCancel = (TextView) findViewById(R.id.tv_cancel);
    btnEva = (Button) findViewById(R.id.btn_eva);
    btnPreviewEvaluate = (Button) findViewById(R.id.btn_preview_evaluate);
    btnConfirmReceive = (Button) findViewById(R.id.btn_confirm_receive);
    tvCheckLogistics = (TextView) findViewById(R.id.tv_check_logistics);
  }

  private void loadOrderDetails() {
    // A missing order number is still sent, as an empty string.
    orderApi.getTrade(getOrderNum(), this, orderDetailCallback);

  }

  final void setOrderStatus(String status) {
    // The raw status code is mapped to display text by OrderStatusView.getStatusText.
    tvOrderStatus.setText(statusHelper.getStatusText(status));
  }

  void showContact(String name, String phone, String address) {
    tvName.setText(name);
    tvPhone.setText(phone);
    tvAddressDetails.setText(address);
  }

  void showProducts(List<OrderDetailPro> products) {
    // A null or empty list creates no new adapter, so any earlier adapter stays on the list.
    if (products != null && products.size() > 0) {
      adapter = new OrderDetailProAdapter(this, products);
      lvNoScroll.setAdapter(adapter);
    }
  }

  void showPrices(double proPrice, double shipment, double distDiscount, double
          realPay) {
    // Stored for the pay click, which turns it into the "price" extra of PayActivity.
    this.realPay = realPay;
    tvProPrice.setText(StringUtils.buildCashText(this, proPrice));
    tvShipment.setText(StringUtils.buildCashText(this, shipment));
    tvDistDiscount.setText(StringUtils.buildCashText(this, distDiscount));
    tvRealPay.setText(StringUtils.buildCashText(this, realPay));

  }

  /**
   * The price travels as text and is parsed back to a double; for example realPay 12.5 becomes
   * "12.5" and then the double 12.5 extra.
   */
  public void startPayActivity(Context context, String orderNum, String price) {
    Intent intent = new Intent(context, PayActivity.class);
    intent.putExtra("price", Double.parseDouble(price));
    intent.putExtra("order_num", orderNum);
    context.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_pay:
        // realPay goes as text to startPayActivity, which puts it as the double extra "price".
        startPayActivity(this, getOrderNum(), String.valueOf(realPay));
        break;
      case R.id.tv_cancel:
        cancelOrder();
        break;
      case R.id.btn_eva:
        // Passes the deal entities and the order number from this activity's own intent to
        // EvaluateActivity.
        EvaluateActivity.start(this, getDealEntities(), getOrderNum(), 35);
        break;
      case R.id.btn_confirm_receive:
        showConfirmReceiveDialog();
        break;
      case R.id.tv_check_logistics:
        Intent intent = new Intent(this, LogisticActivity.class);
        // Without logistics data the intent is built but never started, so the click does nothing.
        if (logistics != null) {
          intent.putExtra("logistic_num", logistics.getNum());
          intent.putExtra("logistic_name", logistics.getCode());
          startActivity(intent);
        }
        break;
    }
  }

  /**
   * A null argument is ignored; otherwise the bottom bar is switched to TRADE_FINISHED and the
   * order number is re-posted under the "onStatusChangedFromAllOrder" tag.
   */
  @Subscriber(tag = "onStatusChangedCallback")
  private void onStatusChangedCallback(String from) {
    if (from == null)
      return;
    statusHelper.updateStatus("TRADE_FINISHED", "", true);
    EventBus.getDefault()
            .post(getOrderNum(), "onStatusChangedFromAllOrder");
  }

  /**
   * Finishes on any post to this tag; the posted value is ignored, so the check does not compare
   * it with this order's number.
   */
  @Subscriber(tag = "onPaySuccessCallback")
  private void onPaySuccessCallback(String from) {
    finish();
  }

  /**
   * Has only a positive button; its click goes to an OrderDetailsDialogClickListener built with
   * this activity.
   */
  private void showConfirmReceiveDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("请确认已经收到货物！");
    builder.setPositiveButton(getString(R.string.positive), new OrderDetailsDialogClickListener(this));
    builder.show();
  }

  private void cancelOrder() {
    // Only fetches the reasons; the response goes to an OrderDetailsReasonCallback built with this
    // activity.
    cancelApi.getCancelReasons(getOrderNum(), this, new OrderDetailsReasonCallback(this));
  }

  /**
   * The positive button gets a null listener and is re-wired after show(), because getButton
   * returns the button only once the dialog is shown.
   */
  void showCancelReasonDialog(LinkedTreeMap reason, Set<String> reasonKeys) {
    View parent = LayoutInflater.from(this)
            .inflate(R.layout.deal_cancel_reason, null);
    RadioGroup reasonGroup = (RadioGroup) parent.findViewById(R.id.rg_cancel_reason);
    MaterialEditText etOtherReason = (MaterialEditText) parent.findViewById(R.id
            .met_other_reason);
    addReasonOptions(reason, reasonKeys, reasonGroup, etOtherReason);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setNegativeButton(getString(R.string.cancel), null);
    builder.setPositiveButton(getString(R.string.positive), null);
    builder.setView(parent);
    builder.setTitle("取消原因");
    cancelDialog = builder.show();
    Button button = cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    // Setting the listener on the button itself replaces AlertDialog's default handler, so
    // pressing it no longer dismisses the dialog automatically.
    button.setOnClickListener(new CancelReasonSubmitClickListener(this, reasonGroup,
            etOtherReason));
  }

  /**
   * 根据取消原因动态添加单选框
   *
   * @param reason      取消理由
   * @param reasonKeys  取消理由keys
   * @param reasonGroup 取消理由单选框容器
   */
  private void addReasonOptions(LinkedTreeMap reason, Set<String> reasonKeys, RadioGroup
          reasonGroup,
                                MaterialEditText etOtherReason) {
    // A null key set adds no options; otherwise each key becomes one radio button, labelled by its
    // map value and tagged with the key itself.
    if (reasonKeys != null) {
      for (String key : reasonKeys) {
        RadioButton radioButton = new RadioButton(this);
        Object reasonValue = reason.get(key);
        radioButton.setText(reasonValue.toString());
        radioButton.setTag(key);
        // Only the "other" option is linked to the free-text field through a
        // CancelReasonCheckedListener.
        if (key.equals("other")) {
          radioButton.setOnCheckedChangeListener(new CancelReasonCheckedListener(this,
                  etOtherReason));
        }
        reasonGroup.addView(radioButton);
      }
    }
  }

  void showStatusDialog(String status, String reason) {
    // Passes an empty title; the status text and reason go to the click listener, not to the
    // dialog text.
    showAlertDialog("", status, reason);
  }

  private void showAlertDialog(String title, String content, String reason) {
    // The helper builds the dialog, and the result is kept in statusDialog so dismissDialogs can
    // reach it.
    statusDialog = statusHelper.buildCancelDialog(this, title, new OrderDetailsCancelClickListener
            (this, content, reason));
  }

  private void dismissDialogs() {
    // Only showing dialogs are dismissed and cleared; a dialog that is already hidden keeps its
    // reference.
    if (cancelDialog != null && cancelDialog.isShowing()) {
      cancelDialog.dismiss();
      cancelDialog = null;
    }
    if (statusDialog != null && statusDialog.isShowing()) {
      statusDialog.dismiss();
      statusDialog = null;
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters first so no EventBus post reaches the activity while it is being torn down, then
    // cancels its tagged requests.
    EventBus.getDefault()
            .unregister(this);
    HttpManager.getInstance().cancelTag(this);
    // Open dialogs are dismissed before super.onDestroy so that none outlives the activity's
    // window.
    dismissDialogs();
    super.onDestroy();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    HttpManager.getInstance().cancelTag(this);
    onBackPressed();
    super.onCancel(dialog);
  }
}
