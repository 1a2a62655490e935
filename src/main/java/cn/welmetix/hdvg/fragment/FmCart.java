/*
 * Shows the shopping cart as an expandable list of shops and their items, with a select-all
 * checkbox, a total price and delete and pay buttons. Requests go through the CartManager created
 * in onAttach, and results come back to EventBus subscriber methods tagged onUpdateCartList,
 * onCartClickResponse and onCartDelResponse, so the fragment registers in onCreate and unregisters
 * in onDestroy. Selection changes from the select-all box or the adapter's CartCallback are
 * flattened by syncCartSelection into three comma-separated strings and sent through
 * updateCartCount. Deletion opens a confirm dialog, and the delete response then turns the
 * progress dialog from showDeleting into a success or failure prompt.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.OrderConfirmActivity;
import cn.welmetix.hdvg.adapter.CartCallback;
import cn.welmetix.hdvg.adapter.ShopCartAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.cart.CartData;
import cn.welmetix.hdvg.model.cart.CartInfoBean;
import cn.welmetix.hdvg.model.cart.HDCartItemBean;
import cn.welmetix.hdvg.model.cart.HDShopBean;
import cn.welmetix.hdvg.model.product.Promotion;
import cn.welmetix.hdvg.presenter.CartManager;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 购物车页面
 *
 */
public class FmCart extends BaseFragment implements DialogInterface.OnCancelListener, CartCallback {

    CheckBox bottomCheckBox;
    private ExpandableListView cartList;
    private TextView totalPriceView;
    private ImageView noDataView;
    private ImageButton deleteButton;
    LinearLayout bottomBar;

    private CartManager cartPresenter;
    /**
     * Starts as an empty list in onCreateView and is replaced by each successful load; select-all
     * walks this list, while syncCartSelection reads the adapter's list instead.
     */
    private ArrayList<HDShopBean> shops;
    ShopCartAdapter adapter;
    private Context context;
    private SweetAlertDialog confirmDialog;
    private int position = -1;
    private SweetAlertDialog progressDialog = null;
    /**
     * Passed to the adapter as its message target; onResponse also posts message 4 to it after
     * each nonempty load.
     */
    private CartMessageHandler cartHandler = new CartMessageHandler(this);
    private AbsListView.OnScrollListener scrollListener = new CartScrollListener(this);

    /**
     * Returns a new fragment with an empty argument bundle and does nothing else.
     */
    public static FmCart applyAnimations() {
        Bundle args = new Bundle();
        FmCart fragment = new FmCart();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter is rebuilt on every attach and set to null in onDestroy, which is why
        // cancelRequest and onCancel check it for null.
        cartPresenter = new CartManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_view, container, false);
        initList(view);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_cart_bottom_bar);
        totalPriceView = (TextView) view.findViewById(R.id.cart_total_price_tv);
        initBottomBar(view);
        deleteButton = (ImageButton) view.findViewById(R.id.cart_top_delete_tv);
        initNoData(view);
        // The fragment is the click listener for the pay button, the empty image and the delete
        // button, and onClick dispatches on the view id.
        view.findViewById(R.id.cart_pay_btn).setOnClickListener(this);
        noDataView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shops = new ArrayList<>();
        return view;
    }

    /**
     * Starts a cart load through the presenter rather than cancelling one; it is skipped once
     * onDestroy has cleared the presenter, and the result arrives in onResponse.
     */
    final void cancelRequest() {
        if (cartPresenter != null) {
            cartPresenter.loadCart();
        }
    }

    /**
     * 初始化底部的全选页面
     */
    private void initBottomBar(View view) {
        bottomCheckBox = (CheckBox) view.findViewById(R.id.cart_bottom_cb);
        bottomCheckBox.setOnClickListener(this);
        // Stays disabled until onResponse receives a nonempty cart, so select-all cannot run
        // before an adapter exists.
        bottomCheckBox.setEnabled(false);
    }

    /**
     * 初始化空数据页面
     */
    private void initNoData(View view) {
        noDataView = (ImageView) view.findViewById(R.id.cart_no_data);
        // Gives the empty-cart image half the screen height, for example 960 px on a 1920 px
        // screen, pinned to the bottom and centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (APP.screenHeight * 0.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noDataView.setLayoutParams(params);
    }

    /**
     * 初始化商品列表
     */
    private void initList(View view) {
        cartList = (ExpandableListView) view.findViewById(R.id.my_cart_list);
        cartList.setOnScrollListener(scrollListener);
        // Removes the built-in expand arrow; groups are kept open by expandAllGroups instead.
        cartList.setGroupIndicator(null);
        cartList.setOnGroupClickListener(new CartGroupClickListener(this));
    }

    /**
     * 无商品的页面
     */
    final void showEmpty() {
        // With no disk cache and no animation, the drawable is loaded again each time the empty
        // state appears; clearEmptyImage drops it when data arrives.
        Glide.with(context).load(R.drawable.cart_no_data).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(noDataView);
        hideBottomBar();
    }

    /**
     * 重新显示底部条
     */
    private void showBottomBar() {
        // Skips the animation when the bar is already visible, so repeated loads do not replay it.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
            animation.setDuration(300);
            animation.setAnimationListener(new ShowCartAnimationListener(this));
            bottomBar.startAnimation(animation);
        }
    }

    /**
     * 隐藏底部条
     */
    private void hideBottomBar() {
        if (bottomBar.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
            animation.setDuration(300);
            animation.setAnimationListener(new HideCartAnimationListener(this));
            bottomBar.startAnimation(animation);
        }
    }

    /**
     * 在data在不为空的时候清除空图片
     */
    private void clearEmptyImage() {
        if (noDataView != null) {
            noDataView.setImageDrawable(null);
            // Requests a collection after releasing the image so its memory can be reclaimed
            // sooner; the runtime treats this call only as a hint.
            System.gc();

        }
    }

    @Override
    public void onResume() {
        // Reloads only when the fragment is actually shown, so a hidden tab does not fetch on
        // resume; the delete button is refreshed either way.
        if (isVisible()) {
            cancelRequest();
        }
        updateDeleteButton();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true here when the fragment becomes hidden, so false means it is being
        // shown: the cart is reloaded then, and the presenter's request is cancelled on hide.
        if (!isVisibleToUser) {
            cancelRequest();
        } else {
            if (cartPresenter != null) {
                cartPresenter.cancelCart();
            }
        }

    }

    /**
     * 更换编辑按钮的可见性
     */
    private void updateDeleteButton() {
        // APP.isLoggedIn is set to true after the first successful cart load, so the button stays
        // hidden until then.
        deleteButton.setVisibility(APP.isLoggedIn ? View.VISIBLE : View.GONE);
    }

    @Subscriber(tag = "onUpdateCartList")
    private void onResponse(BaseResponse<CartData> response) {
        // A success with data marks the user as logged in, turns off auto refresh and shows the
        // shops; an empty shop list or a failed response falls back to the empty image, which also
        // hides the bottom bar.
        if (response.isSuccess() && response.getData() != null) {
            APP.isLoggedIn = true;
            cartPresenter.setAutoRefresh(false);
            CartData data = response.getData();
            // Overwrites the field, so select-all later walks this exact list.
            shops = data.getResultCartData();
            if (shops != null && shops.size() > 0) {
                clearEmptyImage();
                bottomCheckBox.setEnabled(true);
                if (adapter == null) {
                    // The adapter is built only on the first nonempty load and fed new shops
                    // afterwards, so the list keeps a single adapter across reloads.
                    adapter = new ShopCartAdapter(context, shops, cartHandler, this);
                    cartList.setAdapter(adapter);
                } else {
                    adapter.updateShops(shops, true);
                }
                // Must follow setting or updating the adapter, because expandAllGroups reads the
                // adapter's shops.
                expandAllGroups();
                cartHandler.obtainMessage(4).sendToTarget();

                CartInfoBean totalCart = data.getTotalCart();
                if (totalCart != null) {
                    showTotal(totalCart);
                    // The bar comes back only when the response carries a total.
                    showBottomBar();
                }
            } else {
                showEmpty();
            }

        } else {
            // The callback gets this fragment so the error handler can start a reload; stale shops
            // are cleared so the list does not keep showing old items.
            ErrorHandler.handleResponseCode(response.getMessagecode(), response.getMessage(), new CartReloadCallback(this));
            if (adapter != null) {
                adapter.clearShops();
            }
            showEmpty();
        }
    }

    /**
     * 设置总价
     */
    private void showTotal(CartInfoBean total) {
        if (total != null) {
            // The pay button parses this text as a double, so it must stay numeric; a null total
            // resets it to 0.00.
            totalPriceView.setText(String.valueOf(total.getTotalAfterDiscount()));
        } else {
            totalPriceView.setText("0.00");
        }
    }

    /**
     * 在商品上的选择状态改变之后，需要更换底部选择框全选的状态
     */
    void updateCheckAll(ArrayList<HDShopBean> shops, CheckBox bottomCheckBox) {
        // Unchecks the box at the first unchecked item and stops; the box is checked only when
        // every item in every shop is checked, which also holds when there are no items, and a
        // null list leaves it unchanged. Example: one shop with two checked items and another with
        // one checked and one unchecked item leaves the box unchecked.
        if (shops != null) {
            for (HDShopBean shop : shops) {
                ArrayList<HDCartItemBean> cartItemBeans = shop.getObject();
                for (HDCartItemBean cartItemBean : cartItemBeans) {
                    if (!cartItemBean.isChecked()) {
                        bottomCheckBox.setChecked(false);
                        return;
                    }
                }
            }
            bottomCheckBox.setChecked(true);
        }
    }

    /**
     * 扩展并展现购物车中的所有的数据
     */
    private void expandAllGroups() {
        // Reads the adapter's list, so the adapter must already exist; the only caller is
        // onResponse after it has set one.
        ArrayList<HDShopBean> countries = adapter.getShops();
        if (countries == null || countries.size() == 0) {
            return;
        }
        // 默认展开所有节点
        for (int i = 0; i < countries.size(); i++) {
            // Groups are expanded by index from 0 to n-1, matching the adapter's group order.
            cartList.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_top_delete_tv://删除商品
                // Nothing happens without an adapter or with no groups; buildCheckedIds returns
                // null when nothing is selected, and the hint is shown instead of the dialog.
                if (adapter != null && adapter.getGroupCount() != 0) {
                    //没有选择商品
                    StringBuilder idsBuilder = adapter.buildCheckedIds();
                    if (idsBuilder == null) {
                        ToastUtils.showShort("请选择要删除的商品");
                        return;
                    }
                    // The dialog is kept in a field so dismissDialogs can close it on destroy;
                    // confirm goes to ResetCartClickListener and cancel to
                    // DismissDialogClickListener.
                    confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("你确定要删除吗?")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setConfirmClickListener(new ResetCartClickListener(this))
                            .setCancelClickListener(new DismissDialogClickListener(this));
                    confirmDialog.show();
                }
                break;

            case R.id.cart_bottom_cb://选中全部

                // The box has already toggled when the click arrives, so its new state is copied
                // to every shop and item, the list is redrawn and the whole selection is pushed
                // through syncCartSelection.
                boolean isChecked = bottomCheckBox.isChecked();
                for (HDShopBean shop : shops) {
                    shop.setIsCheck(isChecked);
                    for (HDCartItemBean cartItem : shop.getObject()) {
                        cartItem.setIs_checked(isChecked);
                    }
                }
                adapter.notifyDataSetChanged();
                syncCartSelection();
                break;
            case R.id.cart_pay_btn:
                //总价为0表示没有选择商品
                if (Double.parseDouble(totalPriceView.getText().toString()) == 0) {
                    ToastUtils.showLong("请选择您要购买的商品!");
                } else {
                    OrderConfirmActivity.start(context);
                }
                break;
            case R.id.cart_no_data:
                // Tapping the empty-cart image switches to the home tab, but only when the host is
                // a MainActivity.
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.setCurrentTab(String.valueOf(R.id.ll_home));
                }
                break;
        }
    }

    @Override
    public void onCheckedIdsReady(String checkedIds) {
        // The adapter hands over the selected cart ids here, and the delete result arrives in
        // delResponse.
        cartPresenter.deleteCartItem(checkedIds);
    }

    @Override
    public void onCartChanged() {
        // Any item change reported by the adapter resends the whole cart selection.
        syncCartSelection();
    }

    /**
     * 显示删除 ing
     */
    final void showDeleting() {
        // Kept in a field because delResponse retitles and retypes this same dialog instead of
        // opening a new one, so it must exist before the delete response arrives; back press
        // cannot dismiss it.
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在删除...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 刷新adapter
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.reportCheckedIds();
        }
    }

    /**
     * 在购物车中的商品改变之后需要立即同步购车的数据
     **/
    private void syncCartSelection() {
        //购物车Id
        StringBuilder cartIdSb = new StringBuilder();
        //数量
        StringBuilder cartNumSb = new StringBuilder();
        //购物车id和促销id组成的字符串
        StringBuilder cartProSb = new StringBuilder();

        // Relies on the adapter existing, and adds one entry per item across all shops in list
        // order: cartIdSb holds cartId_checkFlag, cartNumSb holds cartId_quantity and cartProSb
        // holds cartId_promotionId.
        List<HDShopBean> shops = adapter.getShopList();
        for (HDShopBean shop : shops) {
            ArrayList<HDCartItemBean> items = shop.getObject();
            for (HDCartItemBean item : items) {
                // A comma goes before every entry except the first, so there is no trailing
                // separator. Example: item 12 checked with quantity 2 and no promotion, then item
                // 15 unchecked with quantity 1 and promotion 7, give 12_1,15_0 and 12_2,15_1 and
                // 12_0,15_7.
                if (cartIdSb.length() <= 0) {
                    cartIdSb.append(item.getCart_id());
                    appendCheckState(cartIdSb, item.isChecked());
                } else {
                    cartIdSb.append(",").append(item.getCart_id());
                    appendCheckState(cartIdSb, item.isChecked());
                }

                if (cartNumSb.length() <= 0) {
                    cartNumSb.append(item.getCart_id()).append("_").append(item.getQuantity());
                } else {
                    cartNumSb.append(",").append(item.getCart_id()).append("_").append(item.getQuantity());
                }

                // Only the first promotion is sent, and 0 marks an item without one.
                String promoId = "0";
                ArrayList<Promotion> promotions = item.getPromotions();
                if (promotions != null && promotions.size() > 0) {
                    promoId = promotions.get(0).getPromotion_id();
                }
                if (cartProSb.length() <= 0) {
                    cartProSb.append(item.getCart_id()).append("_").append(promoId);
                } else {
                    cartProSb.append(",").append(item.getCart_id()).append("_").append(promoId);
                }
            }
        }

        Log.e("FmCart", "cartIdSb:" + cartIdSb + "\ncartNumSb:" + cartNumSb + "\ncartProSb:" + cartProSb);
        // All three strings are sent together; with no items each of them is empty.
        cartPresenter.updateCartCount(cartIdSb.toString(), cartNumSb.toString(), cartProSb.toString());

    }

    /**
     * Appends 1 for checked or 0 for unchecked directly after the cart id.
     */
    private void appendCheckState(StringBuilder cartIdSb, boolean checked) {
        if (checked) {
            cartIdSb.append("_1");
        } else {
            cartIdSb.append("_0");
        }
    }

    @Subscriber(tag = "onCartClickResponse")
    private void onClickResponse(BaseResponse<CartInfoBean> response) {
        if (response.isSuccess()) {
            CartInfoBean data = response.getData();
            // The total is replaced with the figure from the response; null data shows 0.00.
            showTotal(data);
            APP.resumeRemoteService();
        } else {
            // An empty message falls back to a generic server-error string so the toast is never
            // blank.
            if ("".equals(response.getMessage())) {
                ToastUtils.showLongRes(R.string.server_error_response);
            } else {
                ToastUtils.showLong(response.getMessage());
            }
        }
    }

    @Subscriber(tag = "onCartDelResponse")
    private void delResponse(BaseResponse response) {
        // On success the total resets to 0.00 and the OK button refreshes the adapter; on failure
        // the OK button triggers a cart reload instead.
        if (response.isSuccess()) {
            APP.resumeRemoteService();
            //成功
            showTotal(null);
            progressDialog.setTitleText("删除成功!")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new RefreshAdapterClickListener(this))
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        } else {
            //失败
            progressDialog.setTitleText("删除失败!")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new ReloadCartClickListener(this))
                    .changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Subscriber(tag = "cartRequestError")
    private void onNetRequestError(String message) {

    }

    /**
     * Closes whichever dialogs are still showing and drops the references so they do not outlive
     * the fragment.
     */
    private void dismissDialogs() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing())
                confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no EventBus response reaches a fragment whose dialogs and presenter
        // are being torn down; the presenter is set to null after cancelling, which the null
        // checks elsewhere rely on.
        EventBus.getDefault().unregister(this);
        dismissDialogs();
        cartPresenter.cancelCart();
        cartPresenter = null;
        super.onDestroy();
    }

    /**
     * 对话框取消时停止购物车请求
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog stops the cart request; this is skipped once the presenter is gone.
        if (cartPresenter != null) {
            cartPresenter.cancelCart();
        }
    }
}
