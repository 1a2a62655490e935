/*
 * Shows one tab of the user's orders, chosen by the type argument, as an expandable list filled
 * page by page from TradeApi. Row buttons route to onClick, and each order action stores its row
 * in selectedGroup before sending its request, so the matching callback updates that row.
 * Cancelling chains four steps: reason loading, a reason dialog, a confirm dialog and cancelTrade.
 * EventBus events from other screens keep the rows in sync. onAttach must build the repository and
 * list helper before onCreateView uses them.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.deal.DealGroupAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.deal.DealWrapper;
import cn.welmetix.hdvg.presenter.TradeApi;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.OrderStatusView;

import com.google.gson.internal.LinkedTreeMap;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class DealFragment extends BaseFragment implements LoadMoreCallback{
    /**
     * Set in onAttach. The request callbacks cast it to BaseActivity to show and hide the loading
     * overlay.
     */
    Context context;
    ExpandableListView listView;
    DealGroupAdapter dealAdapter;
    /**
     * Built in onAttach. It wires the list listeners, expands groups, and opens the detail and pay
     * screens.
     */
    DealListNavigator listHelper;
    TextView emptyView;
    /**
     * Load-more footer. DealListCallback removes it when a page comes back short or empty.
     */
    View footerView;
    TradeApi dealRepository;
    /**
     * Read from the arguments in onCreate. statusName turns it into the status string sent with
     * each list request and child-click binding.
     */
    private int orderType = 0;
    /**
     * Next page to request. DealListCallback increments it only after a non-empty page.
     */
    int page = 1;
    /**
     * Compared with the group count of each page to decide when the load-more footer is dropped.
     */
    int pageSize = 10;
    /**
     * Set when a load-more starts, so further scrolls send no duplicate request. Any response or
     * error clears it.
     */
    boolean loading;
    /**
     * Shared by the first load, every load-more and the reload after onStatusChangedFromAllOrder.
     */
    private ResponseCallback<DealWrapper> dealListCallback = new DealListCallback(this);
    /**
     * Group of the order last acted on by pay, cancel or confirm receipt. CancelOrderCallback and
     * ConfirmReceiveCallback update the row at this position.
     */
    int selectedGroup;
    /**
     * The reason dialog from showCancelReasonDialog, closed by CancelReasonSubmitListener or in
     * onDestroy.
     */
    AlertDialog cancelDialog;
    /**
     * Receives the cancelTrade reply sent by CancelOrderConfirmListener.
     */
    ResponseCallback<BaseResponse> cancelReasonCallback = new CancelOrderCallback(this);
    private ResponseCallback<BaseResponse> confirmReceiveCallback = new ConfirmReceiveCallback(this);

    /**
     * Puts the type into the arguments bundle so it survives fragment recreation. onCreate reads
     * it back, so the fragment must be created here; otherwise getArguments returns null and
     * onCreate fails.
     */
    public static DealFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DealFragment fragment = new DealFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        orderType = args.getInt("type");
        // Paired with unregister in onDestroy. Registration is what delivers the tagged
        // @Subscriber events below.
        EventBus.getDefault().register(this);
    }

    /**
     * Only logs the visibility change; no loading depends on it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            Log.d("setUserVisibleHint", "setUserVisibleHint==>hidden==>" +isVisibleToUser);
        }else{
            Log.d("setUserVisibleHint", "setUserVisibleHint==>hidden==>" +isVisibleToUser);
        }

    }

    /**
     * Only logs the change; showing the tab again does not reload it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("DealFragment", "onHiddenChanged==>hidden==>" + hidden);
        if (!hidden) {
            Log.d("DealFragment", "onHiddenChanged==>refreshHiddenChanged");
        } else {
            Log.d("DealFragment", "onHiddenChanged==>else");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        applyAnimations();
        initHelper();
    }

    private void initHelper() {
        listHelper = new DealListNavigator(context);
    }

    /**
     * Creates the TradeApi used for every request in this fragment.
     */
    private void applyAnimations() {
        dealRepository = new TradeApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deal_content, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts from page 1 whenever the view is created, because initViews has just made a new,
        // empty adapter.
        resetPage();
        loadDeals(dealRepository.statusName(orderType));
    }

    private void initViews(View view) {
        view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
        listView = (ExpandableListView) view.findViewById(R.id.elv);
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        addFooterView();
        // Null removes the default expand arrow from the groups.
        listView.setGroupIndicator(null);
        listHelper.blockGroupClick(listView);
        dealAdapter = new DealGroupAdapter(context);
        // Buttons inside the rows report to this fragment's onClick.
        dealAdapter.setClickListener(this);
        listView.setAdapter(dealAdapter);
        listHelper.setLoadMoreListener(listView, this);
        // Child clicks are bound with this tab's status string.
        listHelper.bindFragmentChildClick(listView, dealAdapter, this, dealRepository.statusName(orderType));
    }

    private void resetPage() {
        page = 1;
    }

    private void addFooterView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_load_more, null);
        //DO NOT ATTACH ROOT!!!
        listView.addFooterView(footerView);
    }

    private void loadDeals(String status) {
        // Requests 10 orders for the current page. DealListCallback treats a page with fewer than
        // pageSize (also 10) as the last one, so the two values must change together.
        dealRepository.getTradeList(status, page, 10, this, dealListCallback);
    }

    @Override
    public void onClick(View view) {
        // Every row button carries its group position in tag R.id.position_group, and the int
        // casts below need that tag to be set.
        switch (view.getId()) {
            case R.id.btn_pay:
                payOrder(view);
                break;
            case R.id.tv_cancel_order:
                cancelOrder(view);
                break;
            case R.id.tv_preview_logistics:
                viewLogistics(view);
                break;
            case R.id.tv_confirm_receive:
                showConfirmReceiveDialog(view);
                break;
            case R.id.tv_evaluate:
                // Evaluate opens the order details together with that group's child items.
                int group = (int) view.getTag(R.id.position_group);
                listHelper.openOrderDetailsWithEntities(context, dealAdapter.getOrderNum(group), group, dealAdapter.getChildren(group));
                break;
        }
    }

    private void viewLogistics(View view) {
        int groupPosition = (int) view.getTag(R.id.position_group);
        listHelper.openOrderDetails(context, dealAdapter.getOrderNum(groupPosition), groupPosition);
    }

    void confirmReceive(View view) {
        // Stored before the request so that ConfirmReceiveCallback updates this same row.
        int groupPosition = selectedGroup = (int) view.getTag(R.id.position_group);
        dealRepository.confirmTrade(dealAdapter.getOrderNum(groupPosition), DealFragment.this, confirmReceiveCallback);
    }

    private void showConfirmReceiveDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请确认已经收到货物！");
        builder.setPositiveButton(getString(R.string.positive), new ConfirmReceiveClickListener(this, view));
        builder.show();
    }

    private void payOrder(View view) {
        // Stored like the other actions, then the pay page opens with this order's number and pay
        // price.
        int groupPosition = selectedGroup = (int) view.getTag(R.id.position_group);
        listHelper.openPayPage(context, dealAdapter.getOrderNum(groupPosition), dealAdapter.getPayPrice(groupPosition));
    }

    private void cancelOrder(View view) {
        int groupPosition = selectedGroup = (int) view.getTag(R.id.position_group);
        String orderNo = dealAdapter.getOrderNum(groupPosition);
        // Without an order number no reasons are requested; only a toast reports the failure.
        if(orderNo == null){
            ToastUtils.showShort("获取订单号失败");
            return;
        }
        loadCancelReasons(orderNo);
    }

    private void loadCancelReasons(String orderNo) {
        dealRepository.getCancelReasons(orderNo, DealFragment.this, new CancelReasonLoadCallback(this, orderNo));
    }

    void showCancelReasonDialog(String orderNo, LinkedTreeMap reasonTreeMap, Set<String> mapKeySet) {
        View cancelReasonLayout = LayoutInflater.from(context).inflate(R.layout.deal_cancel_reason, null);
        RadioGroup radioGroup = (RadioGroup) cancelReasonLayout.findViewById(R.id.rg_cancel_reason);
        MaterialEditText otherRemark = (MaterialEditText) cancelReasonLayout.findViewById(R.id.met_other_reason);
        //Set pairs from this server
        fillCancelReasons(reasonTreeMap, mapKeySet, radioGroup, otherRemark);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Both buttons start without listeners. The positive one is replaced after show(), because
        // getButton returns null before the dialog is shown, and a custom listener stops the
        // automatic dismiss, so an invalid form keeps the dialog open.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.positive), null);
        builder.setView(cancelReasonLayout);
        builder.setTitle("取消原因");
        cancelDialog = builder.show();
        cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CancelReasonSubmitListener(this, radioGroup, otherRemark, orderNo));
    }

    private void fillCancelReasons(LinkedTreeMap reasonTreeMap, Set<String> mapKeySet, RadioGroup radioGroup, MaterialEditText otherRemark) {
        // Creates one radio button per key, in map order. The key is the tag later sent as the
        // reason and the value's text is the label; only the other button gets a listener that
        // shows or hides the remark field.
        for (String key : mapKeySet) {
            RadioButton rb = new RadioButton(context);
            rb.setText(reasonTreeMap.get(key).toString());
            rb.setTag(key);
            if (key.equals("other")) {
                rb.setOnCheckedChangeListener(new OtherReasonCheckListener(this, otherRemark));
            }
            radioGroup.addView(rb);
        }
    }

    void cancelOrderWithReason(String orderNo, String reason, String remark) {
        // The confirm dialog gets an empty message; the reason and remark travel inside its
        // listener.
        showConfirmDialog(orderNo, "", reason, remark);
    }

    private void showConfirmDialog(String orderNo, String message, String reason, String remark) {
        OrderStatusView helper = new OrderStatusView();
        helper.buildCancelDialog(context, message, new CancelOrderConfirmListener(this, orderNo, reason, remark));
    }

    @Override
    public void onLoadMore() {
        // The loading flag drops scroll triggers while a page is in flight. DealListCallback
        // clears it on both a response and an error.
        if (!loading) {
            loading = true;
            loadDeals(dealRepository.statusName(orderType));
        }
    }

    /**
     * Closes a reason dialog that is still showing so it is not left on screen after the fragment
     * is destroyed.
     */
    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissCancelDialog();
        super.onDestroy();
    }

    /**
     * Events from other screens carry only the order number, and the adapter finds the row by it.
     * Cancelling an order that awaits shipping keeps the row but marks it closed with
     * WAIT_PROCESS.
     */
    @Subscriber(tag = "onCancelWaitingSendCallback")
    private void onCancelWaitingSendCallback(String orderNo) {
        dealAdapter.updateOrder(orderNo, "TRADE_CLOSED", "WAIT_PROCESS", 0);
    }

    /**
     * This event and the next two remove the order from this tab outright.
     */
    @Subscriber(tag = "onCancelWaitingPayCallback")
    private void onCancelWaitingPayCallback(String orderNo) {
        dealAdapter.removeOrder(orderNo);
    }

    @Subscriber(tag = "onConfirmReceivedCallback")
    private void onConfirmReceivedCallback(String orderNo) {
        dealAdapter.removeOrder(orderNo);
    }

    @Subscriber(tag = "onEvaCallback")
    private void onEvaCallback(String orderNo){
        dealAdapter.removeOrder(orderNo);
    }

    /**
     * Rebuilds the tab from scratch: page 1, a fresh adapter with its click wiring rebound, then a
     * reload.
     */
    @Subscriber(tag = "onStatusChangedFromAllOrder")
    private void onStatusChangedFromAllOrder(String orderNo) {
        resetPage();
        dealAdapter.clearGroups();
        dealAdapter = null;
        dealAdapter = new DealGroupAdapter(context);
        dealAdapter.setClickListener(this);
        listView.setAdapter(dealAdapter);
        listHelper.bindFragmentChildClick(listView, dealAdapter, this, dealRepository.statusName(orderType));
        loadDeals(dealRepository.statusName(orderType));
    }

    /**
     * Marks the order finished in place, the same update ConfirmReceiveCallback applies.
     */
    @Subscriber(tag = "onReceiveConfirmFromAllOrder")
    private void onReceiveConfirmFromAllOrder(String orderNo) {
        dealAdapter.updateOrder(orderNo, "TRADE_FINISHED", "", 0);
    }
}
