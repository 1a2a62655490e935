/*
 * Shows one product's detail page and the actions on it: cart, focus, share, sale reminder and
 * promotional pricing. onCreate sets the theme, lays out the screen, registers with the event bus,
 * builds toolbar, drag layout, top and bottom fragments and both nav bars, then requests the
 * product detail. The responses go to callback objects built with a reference to this activity.
 * The package-private product field and skuId are the shared state that the share, reminder, focus
 * and add-to-cart actions read, and each action does nothing while product is null. Event-bus
 * subscribers feed in toolbar alpha, add-cart requests and SKU changes, and onDestroy undoes the
 * registration and the pending requests.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.FmProDetailsBottom;
import cn.welmetix.hdvg.fragment.FmProDetailsTop;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.product.ProActivities;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.model.product.ProSku;
import cn.welmetix.hdvg.presenter.CartApi;
import cn.welmetix.hdvg.presenter.CollectionApi;
import cn.welmetix.hdvg.presenter.ProductPresenter;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.widget.DragLayout;
import cn.welmetix.hdvg.widget.NextPageCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ProDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Toolbar toolbar2;
    private FmProDetailsTop topFragment;
    /**
     * Its checked state and text are kept in line with product.isFocus() by updateFocusState.
     */
    CheckBox focusCheckBox;
    private String skuId;
    // Product
    ProEntity product;
    private ShareDialog shareDialog;
    private AlertDialog saleDialog;
    TextView tvCount;
    /**
     * Package-private flag that no code in this class reads or writes.
     */
    int pendingFlag;
    private FrameLayout navBarFrame;
    private RelativeLayout activityNavBar;
    private TextView tvActivityPrice;
    private TextView tvActivityOriginalPrice;
    private TextView tvActivityPay;
    TextView tvActivityRemind;
    // Request
    ProductPresenter productRequest;
    private CollectionApi focusRequest;
    /**
     * The callbacks are created with the activity itself, so they can call back into the
     * package-private methods and fields here.
     */
    private NextPageCallback nextPageCallback = new ProDetailsShareListener(this);
    private ResponseCallback<BaseResponse<ProEntity>> productCallback = new ProDetailsLoadCallback(this);

    private ResponseCallback<BaseResponse> addCartCallback = new AddToCartCallback(this);
    private ResponseCallback focusAddCallback = new FocusCallback(this);
    private ResponseCallback focusCancelCallback = new FocusToggleCallback(this);
    ResponseCallback cartCallback = new ProBadgeHideCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, or it is not applied to the window and
        // views being created.
        setTheme(DeviceUtils.isFullScreen() ?
                R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pro_details);
        // Runs after setContentView, because initViews looks up views in the inflated layout.
        initEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns null when the extra is absent. The shop and tag getters below turn a missing extra
     * into an empty string before it goes into the request.
     */
    private String getProId() {
        return getIntent().getStringExtra("proId");
    }
    private String getShopId2() {
        return getIntent().getStringExtra("shopId") == null ?"" :getIntent().getStringExtra("shopId");
    }
    private String getTagId() {
        return getIntent().getStringExtra("tag_id") == null ?"" :getIntent().getStringExtra("tag_id");
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Acts only on result code 100, posting the product id under the "on_notify_delete_focus" tag.
     * -1 and every other code do nothing.
     */
    void handleDeleteResult(int resultCode) {
        if (resultCode != -1) {
            switch (resultCode) {
                case 100:
                    EventBus.getDefault()
                            .post(getProId(), "on_notify_delete_focus");
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        initToolbar();
        initDragLayout();
        initTopFragment();
        initBottomFragment();
        tvCount = (TextView) findViewById(R.id.tv_count);
        navBarFrame = (FrameLayout) findViewById(R.id.frame_nav_bar);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        focusCheckBox = (CheckBox) findViewById(R.id.cb_focus);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.rl_cart).setOnClickListener(this);
        focusCheckBox.setOnClickListener(this);

        // Runs before initShopBadge, which may hide tvCount, and before loadProduct, whose
        // response binds into these views.
        initActivityViews();
        initShopBadge();
        loadProduct();
    }

    private void initActivityViews() {
        activityNavBar = (RelativeLayout) findViewById(R.id.rl_activity_nav_bar_root);
        tvActivityPrice = (TextView) findViewById(R.id.tv_activity_price);
        tvActivityOriginalPrice = (TextView) findViewById(R.id.tv_activity_original_price);
        // setFlags replaces the paint's flags rather than adding to them, so only strike-through
        // and anti-aliasing stay set.
        tvActivityOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvActivityPay = (TextView) findViewById(R.id.tv_act_nav_pay);
        tvActivityRemind = (TextView) findViewById(R.id.tv_act_nav_remind);
        tvActivityPay.setOnClickListener(this);
        tvActivityRemind.setOnClickListener(this);
    }

    /**
     * The cart count is requested only when APP.isLoggedIn is set. Otherwise the badge is hidden.
     */
    final void initShopBadge() {
        // The count comes back through ProCartCountCallback, built with this activity.
        if (APP.isLoggedIn) CartApi.getInstance().getCartCount(
                this, new ProCartCountCallback(this));
        else  tvCount.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the two bars is visible at a time: the activity bar or the regular nav bar
     * frame.
     */
    private void setActivityBarVisible(boolean visible) {
        if (visible) {
            activityNavBar.setVisibility(View.VISIBLE);
            navBarFrame.setVisibility(View.GONE);
        } else {
            activityNavBar.setVisibility(View.GONE);
            navBarFrame.setVisibility(View.VISIBLE);
        }
    }

    private void postPayInOriginPrice(boolean flag) {
        // Posts the flag under the "onPayInOriginPrice" tag for whatever subscriber is registered
        // for it.
        EventBus.getDefault().post(flag, "onPayInOriginPrice");
    }

    private void bindActivity(ProEntity product) {
        if (product == null || product.getActivityDetail() == null) return;
        ProActivities detail = product.getActivityDetail();

        tvActivityPrice.setText(StringUtils.formatCash(this, detail.getActivity_price()));
        tvActivityOriginalPrice.setText(StringUtils.formatCash(this, detail.getPrice()));

        // Start time is compared in seconds. For example, a start of 1000 and a current time of
        // 900 means the sale has not begun. Only in that case, and only when the user has not
        // subscribed, is the remind button shown and the pay label switched.
        if (detail.getStartTime() > DateUtils.currentSeconds()) {
            if (detail.isSubscribed()) {
                tvActivityRemind.setVisibility(View.GONE);
                tvActivityPay.setText("立即抢购");
            } else {
                tvActivityRemind.setVisibility(View.VISIBLE);
                tvActivityPay.setText("原价购买");
            }
        } else {
            tvActivityRemind.setVisibility(View.GONE);
            tvActivityPay.setText("立即抢购");
        }
    }

    private void initToolbar() {
        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        adjustToolbarMargin(toolbar2);
        Drawable drawable = toolbar2.getBackground();
        if (drawable != null) {
            // The toolbar starts fully transparent. setToolbarBg raises the alpha later from
            // "onScrollChange" events.
            drawable.setAlpha(0);
        }
    }

    private void adjustToolbarMargin(View toolbar) {
        // Only in full-screen mode are the layout params replaced: full width, APP.actionBarHeight
        // tall, with APP.screenDensity as the top margin.
        if (DeviceUtils.isFullScreen()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, APP.actionBarHeight);
            params.topMargin = APP.screenDensity;
            toolbar.setLayoutParams(params);
        }
    }

    private void initDragLayout() {
        DragLayout dragLayout = (DragLayout) findViewById(R.id.dl_view);
        dragLayout.setOnNextPageCallback(nextPageCallback);
    }

    private void loadProduct() {
        // Both presenters are created here. Until loadProduct has run, focusRequest is null and
        // toggleFocus must not reach it.
        productRequest = new ProductPresenter();
        focusRequest = new CollectionApi();
        productRequest.getProductDetail(getProId(),getShopId2(), getTagId(), productCallback);
        Log.d("wocao","getShopId()==>"+getShopId2());
    }

    private void initBottomFragment() {
        showFragmentWithTag(R.id.frame_bottom, FmProDetailsBottom.newInstance(), false, "proDetailsBottomFrag");
    }

    private void initTopFragment() {
        // The guard keeps the top fragment from being added twice. addToCart relies on this same
        // instance to open the spec dialog.
        if (topFragment == null) {
            topFragment = FmProDetailsTop.newInstance();
            addFragmentPlain(R.id.frame_top, topFragment);
        }
    }

    /**
     * Negative values are ignored, as is a toolbar without a background; above 255 the toolbar is
     * fully opaque.
     */
    @Subscriber(tag = "onScrollChange")
    private void setToolbarBg(int alpha) {
        Drawable background = toolbar2.getBackground();
        if (alpha >= 0 && background != null) {
            background.setAlpha(Math.min(alpha, 255));
        }
    }

    @Subscriber(tag = "addCart")
    private void onAddCart(String gotoCart) {
        addToCart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishWithOption(true);
                break;
            case R.id.iv_share:
                showShareDialog(product);
                break;
            case R.id.tv_act_nav_pay:
                // Posts true for paying at the original price, then swaps back to the regular nav
                // bar.
                postPayInOriginPrice(true);
                setActivityBarVisible(false);
                break;
            case R.id.tv_act_nav_remind:
                showSubscribeDialog(product);
                break;
            case R.id.tv_add:
                addToCart();
                break;
            case R.id.cb_focus:
                toggleFocus();
                break;
            case R.id.rl_cart:
                // Opens the main activity with the value 2.
                IntentUtils.openMainActivity(this, 2);
                break;
            default:
                break;
        }
    }

    private void showSubscribeDialog(ProEntity product) {
        if (product != null && product.getActivityDetail() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.fm_pro_details_top_content_subscribe, null);
            final MaterialEditText etMobile = (MaterialEditText) contentView.findViewById(R.id.met_mobile);
            builder.setTitle("开售提醒");
            builder.setView(contentView);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.positive), null);

            // The positive button only exists after show(). Replacing its click listener this way
            // also stops the dialog from closing on its own, so PhoneInputConfirmListener gets the
            // dialog and decides when to close it.
            AlertDialog dialog = builder.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new PhoneInputConfirmListener(this, etMobile, product, dialog));
        }
    }

    private void showShareDialog(ProEntity product) {
        // Needs at least one image. The first image is both the share image and the disk-cache
        // lookup key.
        if (product != null && product.getImages().size() != 0) {
            String title = product.getTitle();
            String desc = product.getSub_title();
            String shareUrl = "https://www.shop.example/" + product.getShareUrl();
            String imageUrl = product.getImages().get(0);
            if (imageUrl != null) {
                String filePath = "";
                // filePath stays empty unless the image is already in ImageLoader's disk cache.
                if (ImageLoader.getInstance().getDiskCache().get(imageUrl) != null) {
                    filePath = ImageLoader.getInstance().getDiskCache().get(imageUrl).getPath();
                }
                String strContent = "这个商品不错哦：" + product.getTitle() + "　点击查看："+shareUrl + "|下载好物商城APP查看更多商品:http://www.shop.example";
                shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle, title, desc, shareUrl, filePath,
                        imageUrl, strContent);
                shareDialog.show();
            }
        }
    }


    @SuppressWarnings("unchecked")
    private void toggleFocus() {
        if (product == null) return;
        // Only chooses remove or add from the current flag. The flag and checkbox change only
        // after product data is bound again through updateFocusState.
        if (product.isFocus()) {
            focusRequest.removeItemCollection(getProId(), this, focusCancelCallback);
        } else {
            focusRequest.addItemCollection(getProId(), "goods", this, focusAddCallback);
        }
    }

    void bindProduct(ProEntity product) {
        // The activity bar is shown only when the product carries activity details. Then focus
        // state, activity prices and the not-on-sale check run in that order.
        setActivityBarVisible(product != null && product.getActivityDetail() != null);

        updateFocusState(product);
        bindActivity(product);
        showNotOnSaleDialog(product);
    }

    private void showNotOnSaleDialog(ProEntity product) {
        if (product != null && !product.isOnSale()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog stays up until dismissDialogs clears it.
            // ProDetailsReloadTask is posted 1.5 seconds later on the handler of the creating
            // thread's looper.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.app_tip));
            builder.setMessage(getString(R.string.product_not_on_sale));
            saleDialog = builder.show();
            new Handler().postDelayed(new ProDetailsReloadTask(this), 1500);
        }
    }

    private void updateFocusState(ProEntity product) {
        if (product != null) {
            focusCheckBox.setChecked(product.isFocus());
            focusCheckBox.setText(product.isFocus() ? getString(R.string.focus_cancel) : getString(R.string.focus));
        }
    }

    private void addToCart() {
        if (product != null) {
            // With no SKU chosen yet, the spec dialog opens so one can be picked. Once a SKU is
            // set, one unit is added, but only when product.getStore() is non-zero.
            if (skuId == null) {
                if (topFragment != null) topFragment.showSpecDialog(product.getSpec_desc());
            } else {
                if (product.getStore() != 0) productRequest.addToCart(skuId, 1, addCartCallback);
                else ToastUtils.showShort(getString(R.string.no_store));
            }
        }
    }

    void pickSku(List<ProSku> skuList) {
        // Only a single-SKU list is picked automatically. An empty, null or longer list leaves
        // skuId unchanged, so addToCart will ask through the spec dialog.
        if (skuList != null && skuList.size() == 1) {
            skuId = skuList.get(0).getSku_id();
        }
    }

    @Subscriber(tag = "onUpdateSkuId")
    private void onUpdateSkuId(ProSku skuInfo) {
        // Overwrites any earlier SKU, including one chosen by pickSku.
        this.skuId = skuInfo.getSku_id();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finishWithOption(true);
        super.onCancel(dialog);
    }

    private void dismissDialogs() {
        // Each dialog is dismissed only while showing, then its reference is dropped.
        if (saleDialog != null && saleDialog.isShowing()) {
            saleDialog.dismiss();
            saleDialog = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps event-bus posts from reaching the activity while it is torn
        // down. cancelTag(this) drops HTTP calls tagged with this activity.
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancelTag(this);
        dismissDialogs();
        releaseRequest();
        if (product != null) product = null;
        System.gc();
        super.onDestroy();
    }

    private void releaseRequest() {
        if (productRequest != null) {
            productRequest.cancelRequests();
            productRequest = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the same finish path used by the back icon and
        // dialog cancel.
        finishWithOption(true);
    }

}
