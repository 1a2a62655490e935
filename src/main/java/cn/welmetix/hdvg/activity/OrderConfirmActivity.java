/*
 * Runs the order confirmation screen. It asks OrderConfirmPresenter for checkout data and fills in
 * the shop list, the address and the totals when the results come back to subscriber methods that
 * EventBus calls by tag. Each user change (shipping template, shop coupon, red package, receipt
 * details, new address) rebuilds request strings from the shop adapter's current list and calls
 * the presenter. The matching tagged callback then refreshes the totals. orderDisplay holds the
 * last checkout result and is read by most handlers. Submitting sends the order, and the success
 * event opens the payment screen.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.welmetix.hdvg.adapter.ExpressAdapter;
import cn.welmetix.hdvg.adapter.OrderActionListener;
import cn.welmetix.hdvg.adapter.OrderExpandableAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.order.Benefit;
import cn.welmetix.hdvg.model.order.ExpressMode;
import cn.welmetix.hdvg.model.order.OrderConfirmResponse;
import cn.welmetix.hdvg.model.order.OrderData;
import cn.welmetix.hdvg.model.order.OrderDisplayBean;
import cn.welmetix.hdvg.model.order.OrderExpressListMode;
import cn.welmetix.hdvg.model.order.OrderInfoBean;
import cn.welmetix.hdvg.model.order.OrderShopBean;
import cn.welmetix.hdvg.model.order.ReceiptBean;
import cn.welmetix.hdvg.model.order.RedPackageBean;
import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.presenter.OrderConfirmPresenter;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.widget.NoScrollExpandableListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements View.OnClickListener, OrderActionListener {

    /**
     * Launches the screen with no extras; all order data is fetched through the presenter once the
     * activity is created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        context.startActivity(intent);
    }

    /**
     * Besides showing the total, its text is read back when opening the red package screen, with
     * the first character removed, and sent as after_price.
     */
    private TextView totalPriceText;

    private OrderConfirmPresenter orderPresenter;

    /**
     * Null until onOrderDataResponse stores the checkout result; initFragments and onAressSetBack
     * check for null before reading it.
     */
    private OrderDisplayBean orderDisplay = null;

    /**
     * Both popups are built lazily on first use and then reused, so their views and listeners
     * exist only after the first open.
     */
    PopupWindow expressPopup;
    PopupWindow receiptPopup;
    private ListView expressListView;
    ExpressAdapter expressAdapter;

    private CheckBox receiptYesBox;
    private CheckBox receiptNoBox;
    private CheckBox receiptPersonBox;
    private CheckBox receiptCompanyBox;
    private EditText receiptEditor;
    private LinearLayout receiptLayout;

    /**
     * Set by applyRedPackage and cleared when the package is unchosen; its card id is passed as
     * currRedPackageId and is compared to skip re-applying the same package.
     */
    private RedPackageBean selectedRedPackage;
    private NoScrollExpandableListView expandListView;
    OrderExpandableAdapter shopAdapter;
    private ScrollView mainScroll;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView redPackageText;
    private TextView redPackageFinalText;
    private TextView receiptText;
    private TextView promotionText;
    private TextView transportExpenseText;
    private TextView totalPaymentText;

    @Override
    public void onClick(View view) {
        // Handles clicks from the activity layout and also from the receipt popup, because
        // initReceiptPopup registers this activity as the listener for the popup's checkboxes and
        // confirm button.
        switch (view.getId()) {
            case R.id.order_pay_btn:
                initFragments();
                break;
            case R.id.rl_red_package:
                Intent redIntent = new Intent(this, PromotionActivity.class);
                redIntent.putExtra("viewType", 2);
                // substring(1) throws if the text is empty, so this relies on updateTotals having
                // filled the total first.
                redIntent.putExtra("after_price", totalPriceText.getText().toString().substring(1));
                if (selectedRedPackage != null) {
                    redIntent.putExtra("currRedPackageId", selectedRedPackage.getCard_id());
                }
                startActivity(redIntent);
                break;
            case R.id.rl_receipt:
                // updateReceiptViews must run after the popup exists, because it writes to the
                // checkboxes and editor that initReceiptPopup creates.
                if (receiptPopup == null) {
                    initReceiptPopup(view);
                }
                dimBackground();
                updateReceiptViews();
                receiptPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.receipt_confirm:
                // Only the editor text is saved here; the need and person flags were already
                // written by the checkbox clicks. Closing without confirming drops edited text,
                // because the next open resets the editor from receiptInfo.
                receiptInfo.setReceipt(receiptEditor.getText().toString());
                receiptText.setText(getReceiptTypeText());
                receiptPopup.dismiss();
                break;
            // Each checkbox sets one flag and redraws, so the two boxes of each pair act like
            // radio buttons.
            case R.id.receipt_person:
                receiptInfo.setPerson(true);
                updateReceiptViews();
                break;
            case R.id.receipt_company:
                receiptInfo.setPerson(false);
                updateReceiptViews();
                break;
            case R.id.check_receipt_yes:
                receiptInfo.setNeed(true);
                updateReceiptViews();
                break;
            case R.id.check_receipt_no:
                receiptInfo.setNeed(false);
                updateReceiptViews();
                break;
            case R.id.card_view:
                startActivityWithViewType(FrameActivity.class, 5);
                break;
        }
    }

    /**
     * Builds the createOrder parameters. An example with shops 12 and 34 and chosen templates 7
     * and 9 gives the dist string "12_1,34_1" and the template string "12_7,34_9", plus a JSON
     * list of {shopId, content} notes. With no default address it redirects to address selection
     * and sends nothing.
     */
    private void initFragments() {

        if (orderDisplay == null) {
            ToastUtils.showShort("订单数据有误,请稍后再试");
        } else {

            // 地址ID
            Gson gson = new Gson();
            Address.AddressEntity address = orderDisplay.getDefaultAdress();
            if (address == null) {
                askForAddress();
            } else {


                String addressId = address.getAddressId();

                // 购物车MD5数据
                String md5CartInfo = orderDisplay.getMd5CartInfo();

                // 发票信息
                if (receiptInfo == null) {
                    // If the receipt popup was never opened, a fresh ReceiptBean with its default
                    // flags is serialized as the invoice.
                    receiptInfo = new ReceiptBean();
                }
                String invoice = gson.toJson(receiptInfo);
                Log.e("TAG", "====invoice===>" + invoice);
                // 配送方式dist
                StringBuilder shopSb = new StringBuilder();
                // 运费方式templateId
                StringBuilder exSb = new StringBuilder();

                //用户备注
                List<Map<String ,String>> mark = new ArrayList<Map<String, String>>();

                // Each shop contributes one "shopId_1" entry, its shipping entry and its user
                // message, in adapter order.
                if (shopAdapter.getShops() != null && shopAdapter.getShops().size() > 0) {
                    for (int i = 0; i < shopAdapter.getShops().size(); i++) {
                        shopSb.append(shopAdapter.getShops().get(i).getShop_id()).append("_").append("1").append(",");
                        exSb = appendShippingInfo(exSb, shopAdapter.getShops().get(i));
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("shopId", shopAdapter.getShops().get(i).getShop_id());
                        map.put("content", shopAdapter.getShops().get(i).getUserMessage());
                        mark.add(map);
                    }

                    // Drops the trailing comma, turning "12_1,34_1," into "12_1,34_1".
                    if (shopSb.length() > 0) {
                        shopSb.deleteCharAt(shopSb.length() - 1);
                    }
                }
                String markStr = gson.toJson(mark);
                Log.e("TAG","====mark===>"+markStr);
                if (exSb != null) {
                    // The response comes back through the orderSubmitSuccess subscriber.
                    orderPresenter.createOrder(addressId, "online", invoice, shopSb.toString(), exSb.toString(), "cart", md5CartInfo, markStr);
                    AnalyticsUtils.trackEvent(this, 1100);
                }
            }
        }
    }

    /**
     * Halves the window alpha; each popup's dismiss listener sets it back to 1.
     */
    private void dimBackground() {
        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Created lazily by updateReceiptViews or initFragments and then mutated in place by the popup
     * handlers, so the choices survive between popup openings.
     */
    private ReceiptBean receiptInfo = null;

    private String getReceiptTypeText() {
        // Returns "" when no receipt is needed; otherwise the person flag picks the personal or
        // company label.
        return !receiptInfo.isNeed() ? "" : (receiptInfo.isPerson() ? "个人发票" : "公司发票");
    }

    /**
     * Pushes receiptInfo into the popup controls; INVISIBLE hides the receipt details while
     * keeping their space, so the popup height does not change.
     */
    private void updateReceiptViews() {
        if (receiptInfo == null) {
            receiptInfo = new ReceiptBean();
        }

        if (receiptInfo.isNeed()) {
            receiptYesBox.setChecked(true);
            receiptNoBox.setChecked(false);
            receiptLayout.setVisibility(View.VISIBLE);
        } else {
            receiptYesBox.setChecked(false);
            receiptNoBox.setChecked(true);
            receiptLayout.setVisibility(View.INVISIBLE);
        }

        if (receiptInfo.isPerson()) {
            receiptPersonBox.setChecked(true);
            receiptCompanyBox.setChecked(false);
        } else {
            receiptPersonBox.setChecked(false);
            receiptCompanyBox.setChecked(true);
        }

        receiptEditor.setText(receiptInfo.getReceipt());

    }

    /**
     * Called by the shop adapter through OrderActionListener; groupPos indexes the adapter's shop
     * list.
     */
    @Override
    public void onDeliverClick(View currView, int groupPos) {
        if (expressPopup == null) {
            initExpressPopup();
        }
        dimBackground();
        showExpressChoices(currView, groupPos);
    }

    @Override
    public void onCouponReset(int groupPos) {
        // The coupon list comes from the shop object, and selectedShopIndex records which shop the
        // PromotionActivity result belongs to.
        ArrayList<Benefit> promotions = shopAdapter.getShops().get(groupPos).getCouponList();
        if (promotions == null || promotions.size() == 0) {
            showNoCouponDialog();
        } else {
            // onPromotionChanged and usePromotionFailed index the shop list with this value, so it
            // must be set before either event arrives.
            selectedShopIndex = groupPos;
            Intent intent = new Intent(this, PromotionActivity.class);
            intent.putExtra("viewType", 1);
            intent.putParcelableArrayListExtra("benefit", promotions);
            startActivity(intent);
        }
    }

    private void showNoCouponDialog() {
        SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        alert.setTitleText("您没有该仓库的优惠劵")
                .setCustomImage(R.drawable.ptr_header_loading_1)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    /**
     * One ExpressAdapter is reused across shops: the first call creates it and later calls swap in
     * the tapped shop's templates.
     */
    private void showExpressChoices(View currView, int groupPos) {

        ArrayList<ExpressMode> express = shopAdapter.getShops().get(groupPos).getDtytmpls();

        if (expressAdapter == null) {
            expressAdapter = new ExpressAdapter(express, this);
            expressListView.setAdapter(expressAdapter);
        } else {
            expressAdapter.setItems(express);
        }

        // The listener is replaced on every open. requestExpressChange then reads the chosen
        // template from each shop's ExpressMode check flags through appendShippingInfo.
        expressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                expressAdapter.checkItem(position);
                requestExpressChange();

                expressPopup.dismiss();

            }
        });
        expressPopup.showAtLocation(currView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * -1 until a shop's coupon screen has been opened through onCouponReset.
     */
    private int selectedShopIndex = -1;

    private LinearLayout bottomDetailsLayout;

    OrderConfirmHandler cartDataHelper = new OrderConfirmHandler(this);

    /**
     * bindViews must come before initShopAdapter because the adapter is attached to
     * expandListView. The EventBus registration and presenter creation come before loadOrderData
     * so the checkout response has a receiver and a sender.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);

        setToolbarTitle(getString(R.string.order_title));

        EventBus.getDefault().register(this);

        bindViews();

        initPresenter();

        initShopAdapter();

        loadOrderData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initPresenter() {
        orderPresenter = new OrderConfirmPresenter(this);
    }

    private void initShopAdapter() {
        shopAdapter = new OrderExpandableAdapter(this, this);
        expandListView.setAdapter(shopAdapter);
    }

    /**
     * Replaces the adapter's shops with the checkout cart data; later edits work on the adapter's
     * list.
     */
    private void refreshCartData() {
        OrderData cartInfo = orderDisplay.getCartInfo();
        shopAdapter.setShops(cartInfo.getResultCartData());
    }

    private void bindViews() {
        bottomDetailsLayout = (LinearLayout) findViewById(R.id.order_bottom_details);
        mainScroll = (ScrollView) findViewById(R.id.order_main_scroll);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        redPackageText = (TextView) findViewById(R.id.order_red_package);
        findViewById(R.id.rl_red_package).setOnClickListener(this);
        receiptText = (TextView) findViewById(R.id.order_receipt_tv);
        findViewById(R.id.rl_receipt).setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_address_details);
        transportExpenseText = (TextView) findViewById(R.id.order_transport_expense);
        promotionText = (TextView) findViewById(R.id.bot_pro_promotion);
        redPackageFinalText = (TextView) findViewById(R.id.order_red_package_final);
        totalPaymentText = (TextView) findViewById(R.id.bot_pro_totle_price);
        totalPriceText = (TextView) findViewById(R.id.order_total_price_tv);
        findViewById(R.id.order_pay_btn).setOnClickListener(this);

        expandListView = (NoScrollExpandableListView) findViewById(R.id.order_expand_list);
        // Returning true consumes group taps, so the groups opened by expandAllGroups cannot be
        // collapsed.
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                return true;
            }
        });
        expandListView.setGroupIndicator(null);

        findViewById(R.id.card_view).setOnClickListener(this);
    }

    /**
     * Fills five labels through the global_price format. The total and the goods total both show
     * getHdPayment through formatDecimalMin2Max3, while the shipping fee, the hdvg value and the
     * discount use String.valueOf.
     */
    private void updateTotals(OrderInfoBean orderInfo) {

        // 运费
        transportExpenseText.setText(String.format(getResources().getString(R.string
                        .global_price),
                String.valueOf(orderInfo.getPost_fee())));

        // 总价
        totalPriceText.setText(String.format(getResources().getString(R.string
                        .global_price),
                DecimalFormatUtils.formatDecimalMin2Max3(orderInfo.getHdPayment())));

        // 商品总价
        totalPaymentText.setText(String.format(getResources().getString(R.string
                .global_price), DecimalFormatUtils.formatDecimalMin2Max3(orderInfo.getHdPayment())));

        redPackageFinalText.setText(String.format(getResources().getString(R.string.global_price),
                String.valueOf(orderInfo.getHdvg())));

        // 优惠信息
        promotionText.setText(String.format(getResources().getString(R.string
                .global_price), String.valueOf(orderInfo.getTotalDiscount())));

    }

    /**
     * Expands one group per shop in the checkout cart data; this needs orderDisplay to be set and
     * the adapter to already hold those shops.
     */
    private void expandAllGroups() {
        if (expandListView != null) {
            for (int i = 0; i < orderDisplay.getCartInfo().getResultCartData().size(); i++) {
                expandListView.expandGroup(i);
            }
        }
    }


    private void loadOrderData() {
        orderPresenter.checkout();
    }

    /**
     * Stores the result first, because refreshCartData, expandAllGroups and the later calls all
     * read orderDisplay. The adapter is filled before groups are expanded so the group indexes
     * exist.
     */
    @Subscriber(tag = "onOrderDataResponse")
    private void onOrderDataResponse(OrderDisplayBean display) {
        bottomDetailsLayout.setVisibility(View.VISIBLE);
        this.orderDisplay = display;
        refreshCartData();
        expandAllGroups();
        showAddress(orderDisplay.getDefaultAdress());
        updateTotals(orderDisplay.getTotal());
        mainScroll.smoothScrollTo(0, 0);
    }

    /**
     * The address is shown even before checkout data arrives; it is stored and the shipping fee
     * recomputed only once orderDisplay exists.
     */
    @Subscriber(tag = "onAddressChooseBack")
    private void onAressSetBack(Address.AddressEntity address) {
        Log.e("OrderConfirmActivity", new Gson().toJson(address));
        showAddress(address);
        if (orderDisplay != null) {
            orderDisplay.setDefaultAdress(address);
            refreshShippingFee();
        }
    }

    @Subscriber(tag = "onExpressChangeBack")
    private void onExpressChangged(OrderExpressListMode data) {
        Log.e("OrderConfirmActivity", "==>" + new Gson().toJson(data));
        // Copies the adapter's list back into the cart data so both refer to the shops being
        // edited.
        orderDisplay.getCartInfo().setResultCartData(shopAdapter.getShops());
        for (int i = 0; i < orderDisplay.getCartInfo().getResultCartData().size(); i++) {
            // Matches by position: the i-th tmpl entry of the response replaces the templates of
            // the i-th shop, so the response must list at least as many entries, in shop order.
            orderDisplay.getCartInfo().getResultCartData().get(i).setDtytmpls(data.getTmpl().get(i).getTmpl());
        }
        shopAdapter.setShops(orderDisplay.getCartInfo().getResultCartData());
        shopAdapter.notifyDataSetChanged();
        updateTotals(data.getTotal());
        Log.e("OrderConfirmActivity", "==>" + new Gson().toJson(data.getTotal()));
    }

    /**
     * Applies the package when none is selected or its card id differs; picking the selected
     * package again sends no request.
     */
    @Subscriber(tag = "onRedPackageChoose")
    private void orderRedpackageChoose(RedPackageBean entity) {
        if (selectedRedPackage == null) {
            applyRedPackage(entity, true);
        } else {
            if (!selectedRedPackage.getCard_id().equals(entity.getCard_id())) {
                applyRedPackage(entity, true);
            }
        }
    }

    /**
     * finish removes this screen from the back stack after handing payment_id to ActOrderPay.
     */
    @Subscriber(tag = "orderSubmitSuccess")
    private void onOrderConfirmSuccess(OrderConfirmResponse response) {
        Intent payIntent = new Intent(this, ActOrderPay.class);
        Log.e("OrderConfirmActivity","====Constants.Keys.PAYMENT_ID====>"+response.getPaymentId());
        payIntent.putExtra("payment_id", response.getPaymentId());
        startActivity(payIntent);
        finish();
    }

    /** Asks for a delivery address and opens the screen that card_view opens to pick one. */
    private void askForAddress() {
        ToastUtils.showShort("请选择收货地址");
        startActivityWithViewType(FrameActivity.class, 5);
    }

    /**
     * Sets selectedRedPackage before the request so the onRedPackageUseBack callback can show its
     * name. With used false the entity may be null, and the fixed code "HDVGVIP" is sent with
     * false instead of a coupon code.
     */
    private void applyRedPackage(RedPackageBean entity, boolean used) {
        // Requires orderDisplay. Without a default address the user is sent to the address screen.
        Address.AddressEntity address = orderDisplay.getDefaultAdress();
        if (address == null) {
            askForAddress();
            return;
        }
        selectedRedPackage = entity;
        StringBuilder shopSb = new StringBuilder();
        StringBuilder exSb = new StringBuilder();
        String addressId = address.getAddressId();
        // Builds the same "shopId_1" list and shipping string as order creation, so the presenter
        // prices the package against the current templates.
        if (shopAdapter.getShops() != null && shopAdapter.getShops().size() > 0) {
            for (int i = 0; i < shopAdapter.getShops().size(); i++) {
                shopSb.append(shopAdapter.getShops().get(i).getShop_id()).append("_").append("1").append(",");
                exSb = appendShippingInfo(exSb, shopAdapter.getShops().get(i));
            }
            if (shopSb.length() > 0) {
                shopSb.deleteCharAt(shopSb.length() - 1);
            }
        }
        if (used) {
            String coupon = entity.getCoupon_code();
            orderPresenter.useRedPackage(coupon, addressId, shopSb.toString(), exSb.toString(), true);
        } else {
            orderPresenter.useRedPackage("HDVGVIP", addressId, shopSb.toString(), exSb.toString(), false);
        }

    }

    /**
     * The selection is cleared here and again inside applyRedPackage(null, false); when nothing
     * was selected, no request is made.
     */
    @Subscriber(tag = "onRedPackageUnchoose")
    private void orderRedpackageUnchoose(String cancel) {
        if (selectedRedPackage == null) {
            Log.e("OrderConfirmActivity", "没有选中红包");
        } else {
            selectedRedPackage = null;
            applyRedPackage(null, false);
            Log.e("OrderConfirmActivity", "取消红包使用");
        }
    }

    @Subscriber(tag = "onRedPackageUseBack")
    private void orderRedpackageUseBack(OrderInfoBean orderInfo) {
        // Reads selectedRedPackage, which applyRedPackage set before sending the request.
        redPackageText.setText(selectedRedPackage.getCoupon_name());
        updateTotals(orderInfo);
    }

    @Subscriber(tag = "onRedPackageCancleBack")
    private void orderRedpackageCancleBack(OrderInfoBean orderInfo) {
        redPackageText.setText("使用红包");
        updateTotals(orderInfo);
    }

    @Subscriber(tag = "onExpressMoudleChangeBack")
    private void onExpressModelChanged(OrderInfoBean orderInfo) {
        updateTotals(orderInfo);
    }

    /**
     * Compares the shop's old and new coupon lists. A checked coupon in the new list is applied
     * with its code; if none is checked now but one was before, "-1" is sent with false to drop
     * it; otherwise no request is made.
     */
    @Subscriber(tag = "onPromotionChangeBack")
    private void onPromotionChanged(ArrayList<Benefit> currPromotions) {
        Address.AddressEntity address = orderDisplay.getDefaultAdress();
        if (address == null) {
            askForAddress();
            return;
        }
        boolean hadUsed = false;
        Benefit selectedOne = null;
        // Reads the old list before it is replaced below, so hadUsed reflects the state before
        // this change.
        List<Benefit> oldPromotions = shopAdapter.getShops().get(selectedShopIndex).getCouponList();
        for (Benefit promotion : oldPromotions) {
            if (promotion.isCheck()) {
                hadUsed = true;
                break;
            }
        }
        shopAdapter.getShops().get(selectedShopIndex).setCouponList(currPromotions);
        boolean hasUsed = false;
        String couponCode = "";
        // 发起请求
        StringBuilder shopSb = new StringBuilder();
        StringBuilder exSb = new StringBuilder();
        for (Benefit promotion : currPromotions) {
            if (promotion.isCheck()) {
                hasUsed = true;
                selectedOne = promotion;
                couponCode = selectedOne.getCoupon_code();
                break;
            }
        }
        // Only the shop chosen in onCouponReset gets the coupon, but the strings cover every shop
        // so the whole order is priced.
        String shopId = shopAdapter.getShops().get(selectedShopIndex).getShop_id();
        String addressId = address.getAddressId();
        for (int i = 0; i < shopAdapter.getShops().size(); i++) {
            shopSb.append(shopAdapter.getShops().get(i).getShop_id()).append("_").append("1").append(",");
            exSb = appendShippingInfo(exSb, shopAdapter.getShops().get(i));
        }
        if (shopSb.length() > 0) {
            shopSb.deleteCharAt(shopSb.length() - 1);
        }

        if (hasUsed) {
            orderPresenter.useCoupon(couponCode, shopId, addressId, shopSb.toString(), exSb.toString(), true);
        } else {
            if (hadUsed) {
                orderPresenter.useCoupon("-1", shopId, addressId, shopSb.toString(), exSb.toString(), false);
            }
        }
        // Refreshes the rows whether or not a request was sent, because the shop's coupon list has
        // already been replaced.
        shopAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "onPromotionUseFailed")
    private void usePromotionFailed(String failed) {
        // Undoes the coupon selection on the shop last chosen through onCouponReset.
        shopAdapter.clearCoupons(selectedShopIndex);
    }

    /**
     * Uses a different format from the other requests: plain shop ids and total weights, so shops
     * 12 and 34 weighing 1.5 and 2 give "12,34" and "1.5,2". An empty or null list sends empty
     * strings.
     */
    private void refreshShippingFee() {
        ArrayList<OrderShopBean> shopList = orderDisplay.getCartInfo().getResultCartData();
        StringBuilder shopSb = new StringBuilder();
        StringBuilder weightSb = new StringBuilder();
        if (shopList != null && shopList.size() > 0) {

            for (OrderShopBean shop : shopList) {
                shopSb.append(shop.getShop_id()).append(",");
                weightSb.append(shop.getCartCount().getTotal_weight()).append(",");
            }
            // Safe here because the loop above appended at least one entry to each builder.
            shopSb.deleteCharAt(shopSb.length() - 1);
            weightSb.deleteCharAt(weightSb.length() - 1);
        }


        Log.e("OrderConfirmActivity", "shopSb: " + shopSb.toString() + "\nweightSb: " + weightSb.toString());
        // Callers only reach this after storing a non-null default address in orderDisplay.
        orderPresenter.changeAddress(orderDisplay.getDefaultAdress().getAddressId(), shopSb.toString(), weightSb.toString());
    }

    /**
     * Sends the current shops and their chosen templates in the same "shopId_1" and
     * "shopId_templateId" forms used for order creation. Without a default address nothing is sent.
     */
    final void requestExpressChange() {
        // Unlike askForAddress, this only shows a toast and does not open the address screen.
        Address.AddressEntity address = orderDisplay.getDefaultAdress();
        if (address == null) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        // 配送方式
        ArrayList<OrderShopBean> shops = shopAdapter.getShops();
        StringBuilder distributionSb = new StringBuilder();
        StringBuilder shippingSb = new StringBuilder();
        if (shops != null && shops.size() > 0) {
            for (int i = 0; i < shops.size(); i++) {
                OrderShopBean shop = shops.get(i);
                distributionSb.append(shop.getShop_id()).append("_").append("1").append(",");
                shippingSb = appendShippingInfo(shippingSb, shop);
            }
            if (distributionSb.length() > 0) {
                distributionSb.deleteCharAt(distributionSb.length() - 1);
            }
        }
        Log.e("OrderConfirmActivity","getParams4ExpressChanged==>\n"+"distributionSb"+distributionSb+"==>\n"+"shippingSb==>"+shippingSb);
        orderPresenter.changeTemplate(address.getAddressId(), distributionSb.toString(), shippingSb.toString());
    }

    /**
     * Appends only the first checked template, adding a comma only when the builder is not empty,
     * so shop 12 with template 7 on an empty builder gives "12_7". A shop with no checked template
     * adds ",shopId__1" with a leading comma, so an empty builder and shop 34 give ",34__1". The
     * same builder is returned.
     */
    private StringBuilder appendShippingInfo(StringBuilder shippingSb, OrderShopBean shop) {

        boolean chosed = false;

        ArrayList<ExpressMode> modes = shop.getDtytmpls();

        if (modes != null && modes.size() > 0) {
            for (ExpressMode mode : modes) {
                if (mode.isCheck()) {
                    chosed = true;
                    if (shippingSb.length() <= 0) {
                        shippingSb.append(shop.getShop_id()).append("_").append(mode.getTemplate_id());
                    } else {
                        shippingSb.append(",").append(shop.getShop_id()).append("_").append(mode.getTemplate_id());
                    }
                    break;
                }
            }
        }
        if (!chosed) {
            shippingSb.append(",").append(shop.getShop_id()).append("_").append("").append("_").append("1");
        }

        return shippingSb;

    }

    /**
     * A null address leaves the previous name, phone and address text in place.
     */
    private void showAddress(Address.AddressEntity address) {
        if (address != null) {
            nameText.setText(address.getName());
            phoneText.setText(address.getMobile());
            addressText.setText(address.getAddressDetails());
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so EventBus stops calling the subscriber methods of
        // this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list height is fixed at 30% of APP.screenHeight, so 1920 gives 576 pixels and longer
     * template lists scroll.
     */
    private void initExpressPopup() {

        View view = LayoutInflater.from(this)
                .inflate(R.layout.express_choose_popu, null);
        expressListView = (ListView) view.findViewById(R.id.express_lv);
        expressListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (APP.screenHeight * 0.3)));

        expressPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        expressPopup.setAnimationStyle(R.style.popuwindow_anim_style);

        expressPopup.setOutsideTouchable(true);
        expressPopup.setFocusable(true);
        // The background drawable, together with outside-touchable and focusable, lets taps
        // outside the popup and the back key close it.
        expressPopup.setBackgroundDrawable(new BitmapDrawable());

        // Undoes dimBackground for every way the popup can close, including item picks and outside
        // taps.
        expressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressPopup.dismiss();
            }
        });

    }

    private void initReceiptPopup(View anchor) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.receipt_editor_popu, null);

        receiptYesBox = (CheckBox) view.findViewById(R.id.check_receipt_yes);
        receiptNoBox = (CheckBox) view.findViewById(R.id.check_receipt_no);
        receiptPersonBox = (CheckBox) view.findViewById(R.id.receipt_person);
        receiptCompanyBox = (CheckBox) view.findViewById(R.id.receipt_company);
        receiptEditor = (EditText) view.findViewById(R.id.receipt_editor);
        receiptLayout = (LinearLayout) view.findViewById(R.id.ll_receipt);

        // These clicks are handled by this activity's onClick, which updates receiptInfo and
        // redraws the popup.
        receiptYesBox.setOnClickListener(this);
        receiptNoBox.setOnClickListener(this);
        receiptCompanyBox.setOnClickListener(this);
        receiptPersonBox.setOnClickListener(this);
        view.findViewById(R.id.receipt_confirm).setOnClickListener(this);

        receiptPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        receiptPopup.setAnimationStyle(R.style.popuwindow_anim_style);

        receiptPopup.setOutsideTouchable(true);
        receiptPopup.setFocusable(true);
        receiptPopup.setBackgroundDrawable(new BitmapDrawable());

        // Restores full window alpha after dimBackground, whether the popup closes by confirm, the
        // close icon or an outside tap.
        receiptPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptPopup.dismiss();
            }
        });
    }
}
