/*
 * Shows a shop in two stages: a splash screen with the shop's cover image, then a shop page whose
 * header comes in three alternative styles, with category tabs, a bottom navigation group and
 * favourite and share actions. onCreate resolves the shop id from the intent or the current user
 * and builds both view trees. It then starts a one-second countdown timer and asks
 * ShopHomePresenter for the shop totals and the categories. shopId, the tab list and the header
 * views are shared state that onCreate fills in and that later clicks and callbacks read. Helper
 * listener and callback objects are built with this activity, and several members are
 * package-private so that they can reach them.
 */
package cn.welmetix.hdvg.activity.shop;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseFragmentActivity;
import cn.welmetix.hdvg.adapter.shop.ShopTabAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.FmCart;
import cn.welmetix.hdvg.fragment.FmMineNew;
import cn.welmetix.hdvg.fragment.shop.IndexChangeListener;
import cn.welmetix.hdvg.fragment.shop.ShopDiscoverFrag;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.model.shop.InvitedDateEntity;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.presenter.UploadApi;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class ShopPreviewActivity extends BaseFragmentActivity implements
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IndexChangeListener {

    /**
     * Built with this activity before onCreate runs.
     */
    PreviewHandler previewHandler = new PreviewHandler(this);
    // 预览页的一系列对象
    private ImageView previewImage;
    Button reviewButton;
    private String logoPath;
    View previewView;
    /**
     * Created by startCountdown and cancelled and cleared by cancelCountdown. A Timer runs its
     * tasks on its own background thread, not the UI thread.
     */
    Timer countdownTimer;
    /**
     * Passed to tabAdapter as the current page. An int field starts at 0, and the value -1 makes
     * onCheckedChanged skip the adapter.
     */
    int tabIndex;
    ShopHomePresenter presenter;
    CheckBox layoutChangeCheck;
    private ShareDialog shareDialog;
    private Distributor distributor;
    ShopDiscoverFrag discoverFragment;
    FmMineNew mineFragment;
    FmCart cartFragment;

    /** 标题栏的控件 */
    EditText searchEdit;
    /**
     * Holds the three alternative header layouts. showShopInfo makes exactly one of them visible,
     * and initHeader starts all three hidden.
     */
    private LinearLayout style1Layout, style2Layout, style3Layout;
    private ImageView topBgIv1, topBgIv2, topBgIv3, shopLogoIv1, shopLogoIv2,
            shopLogoIv3;
    private TextView shopNameTv1, shopNameTv2, shopNameTv3, shopRemarkTv1,
            shopRemarkTv2, shopRemarkTv3, proCountTv1, proCountTv2,
            proCountTv3, collectCountTv1, collectCountTv2, collectCountTv3,
            clickCountTv1, clickCountTv2, clickCountTv3;
    CheckBox focusCheck1, focusCheck2, focusCheck3;
    TabLayout tabLayout;
    ViewPager viewPager;
    private AppBarLayout appBarLayout;
    ShopTabAdapter tabAdapter;
    List<CategoryEntity> tabs;
    private RadioGroup navGroup;
    String shopId;

    /**
     * Field initializers run before onCreate, so these objects exist before initTabs registers
     * them.
     */
    private ResponseCallback<BaseResponse<CategoryWrapper>> categoryCallback = new CategoryTabsCallback(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);
    private ShopTagListener tagListener = new TagActionHandler(this);

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start this
     * screen.
     */
    public static void start(Context context, String shopId) {
        Intent starter = new Intent(context, ShopPreviewActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("shopId", shopId);
        context.startActivity(starter);
    }

    /**
     * No shopId extra is added here, so resolveShopId falls back to the current user's id.
     */
    public static void startClearTop(Context context, boolean isClearTop) {
        Intent starter = new Intent(context, ShopPreviewActivity.class);
        if (isClearTop) {
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates any window decor, or it will not
        // take effect.
        setTheme(DeviceUtils.isFullScreen() ? R.style.AppTheme_FullScreen
                : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter must exist before initHeader, because initTabs calls
        // presenter.loadCategories.
        initPresenter();
        applyStatusBarTint(Color.WHITE);
        // Must run before logoPath is read and before any request, since both use shopId.
        resolveShopId();
        // Reads a locally stored cover path under the key shopId + ".jpg", with "" as the default.
        // showShopInfo hands UploadApi the same name.
        logoPath = PreferencesUtils.getPreferenceWithDefault(this, shopId
                + ".jpg", "");
        LayoutInflater inflater = getLayoutInflater();
        View previewView = inflater
                .inflate(R.layout.public_shop_pre_view, null);
        setContentView(previewView);
        initPreviewViews(previewView);
        // The shop page is inflated into the field but not set as content here. The local
        // previewView above is the splash layout, which shadows this field.
        this.previewView = inflater.inflate(R.layout.shop_view_preview, null);
        initHeader(this.previewView);
        initNavBar(this.previewView);
        startCountdown();
        presenter.loadTotalInfo(shopId, this, new PreviewInvitedDateCallback(
                this));
    }

    /**
     * 初始化预览页的控件
     */
    private void initPreviewViews(View previewView) {
        // Shows the locally stored cover from the file system first. showShopInfo later replaces
        // it with the server's image.
        previewImage = (ImageView) previewView
                .findViewById(R.id.iv_shop_preview);
        ImageLoader.getInstance().displayImage("file://" + logoPath,
                previewImage, ImageOptions.bannerOptions());
        ((Button) previewView.findViewById(R.id.btn_shop_preview_back))
                .setOnClickListener(this);
        reviewButton = (Button) previewView.findViewById(R.id.btn_review_shop);
        reviewButton.setOnClickListener(this);
    }

    /**
     * The button text is set before the timer starts. schedule(task, 0, 1000) runs
     * PreviewCountdownTask at once and then every 1000 ms until cancelCountdown.
     */
    private void startCountdown() {
        reviewButton.setText("进入店铺");
        PreviewCountdownTask task = new PreviewCountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 0, 1000);
    }

    /** 绑定预览页面的信息 */
    void showShopInfo(InvitedDateEntity invitedDate) {
        // The favourite buttons hold their state only in their labels, so onClick decides between
        // adding and removing by reading this text back.
        if (invitedDate.getIsFoces()) {
            focusCheck1.setText("取消收藏");
            focusCheck2.setText("取消收藏");
            focusCheck3.setText("取消收藏");
        } else {
            focusCheck1.setText("收藏");
            focusCheck2.setText("收藏");
            focusCheck3.setText("收藏");
        }
        ImageLoader.getInstance().displayImage(invitedDate.getOutImg(),
                previewImage, ImageOptions.bannerOptions());
        // Each count is rendered as the number, a newline and a caption. The length of the
        // number's decimal string marks the part to enlarge. For example, 128 gives "128\n商品" with
        // length 3.
        setStyledCount(proCountTv1, invitedDate.getProCount() + "\n商品", String
                .valueOf(invitedDate.getProCount()).length());
        setStyledCount(proCountTv2, invitedDate.getProCount() + "\n商品", String
                .valueOf(invitedDate.getProCount()).length());
        setStyledCount(proCountTv3, invitedDate.getProCount() + "\n商品", String
                .valueOf(invitedDate.getProCount()).length());
        setStyledCount(collectCountTv1, invitedDate.getCollectCount()
                + "\n被收藏", String.valueOf(invitedDate.getCollectCount())
                .length());
        setStyledCount(collectCountTv2, invitedDate.getCollectCount()
                + "\n被收藏", String.valueOf(invitedDate.getCollectCount())
                .length());
        setStyledCount(collectCountTv3, invitedDate.getCollectCount()
                + "\n被收藏", String.valueOf(invitedDate.getCollectCount())
                .length());
        setStyledCount(clickCountTv1, invitedDate.getClickCount() + "\n热度",
                String.valueOf(invitedDate.getClickCount()).length());
        setStyledCount(clickCountTv2, invitedDate.getClickCount() + "\n热度",
                String.valueOf(invitedDate.getClickCount()).length());
        setStyledCount(clickCountTv3, invitedDate.getClickCount() + "\n热度",
                String.valueOf(invitedDate.getClickCount()).length());
        ImageLoader.getInstance().displayImage(invitedDate.getShopLogo(),
                shopLogoIv1, ImageOptions.logoOptions());
        ImageLoader.getInstance().displayImage(invitedDate.getShopLogo(),
                shopLogoIv2, ImageOptions.logoOptions());
        ImageLoader.getInstance().displayImage(invitedDate.getShopLogo(),
                shopLogoIv3, ImageOptions.logoOptions());
        shopNameTv1.setText(invitedDate.getShopName());
        shopNameTv2.setText(invitedDate.getShopName());
        shopNameTv3.setText(invitedDate.getShopName());
        shopRemarkTv1.setText(invitedDate.getDescript());
        shopRemarkTv2.setText(invitedDate.getDescript());
        shopRemarkTv3.setText(invitedDate.getDescript());
        Glide.with(this).load(invitedDate.getTopImg()).thumbnail(0.5f)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bg_shop_default)
                .error(R.drawable.bg_shop_default).into(topBgIv1);
        Glide.with(this).load(invitedDate.getTopImg()).thumbnail(0.5f)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bg_shop_default)
                .error(R.drawable.bg_shop_default).into(topBgIv2);
        Glide.with(this).load(invitedDate.getTopImg()).thumbnail(0.5f)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bg_shop_default)
                .error(R.drawable.bg_shop_default).into(topBgIv3);

        // Styles 1 to 3 show the matching layout. Any other value, such as 0 or 4, falls back to
        // style 1.
        switch (invitedDate.getStyle()) {
            case 1:
                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                break;
            case 2:
                style2Layout.setVisibility(View.VISIBLE);
                style1Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                break;
            case 3:
                style3Layout.setVisibility(View.VISIBLE);
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                break;
            default:
                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                break;
        }
        // Passes the server cover URL with the same shopId + ".jpg" name that onCreate uses as the
        // preference key.
        UploadApi.getInstance().uploadFile(invitedDate.getOutImg(),
                shopId + ".jpg", this);
    }

    private void initNavBar(View view) {
        navGroup = (RadioGroup) view.findViewById(R.id.rg_nav);
        // Guarded because the shop layout may not contain rg_nav. Checking rb_home before
        // attaching the listener means the listener does not see this initial selection.
        if (navGroup != null) {
            navGroup.check(R.id.rb_home);
            navGroup.setOnCheckedChangeListener(new PreviewTabCheckedListener(
                    this));
        }
    }

    /**
     * 隐藏发现页
     */
    final void hideDiscoverFragment() {
        // Each hide method does nothing until its fragment has been created. It hands the fragment
        // to the inherited hideFragment and then commits the pending transaction.
        if (this.discoverFragment != null) {
            hideFragment(discoverFragment);
            commitPendingTransaction();
        }
    }

    /** 隐藏购物车 */
    final void hideCartFragment() {
        if (this.cartFragment != null) {
            hideFragment(cartFragment);
            commitPendingTransaction();
        }
    }

    /** 隐藏会员中心 */
    final void hideMineFragment() {
        if (this.mineFragment != null) {
            hideFragment(mineFragment);
            commitPendingTransaction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offsets are only reported while the screen is in
        // the foreground.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        // Runs on every resume so that changes to the user's distributor data show up. It writes
        // only the style-1 name, remark and logo views.
        showDistributorInfo(UserManager.getCurrentUser());
    }

    /** 获取传递的shopId值 */
    final String getShopIdExtra() {
        // A missing extra becomes "", so callers can test isEmpty without a null check.
        return (getIntent().getStringExtra("shopId") == null) ? ""
                : getIntent().getStringExtra("shopId");
    }

    /** 解析店铺ID */
    private void resolveShopId() {
        // With no extra, the current user's id is used, or "" when nobody is logged in. Every
        // request then goes out with that value.
        if (getShopIdExtra().isEmpty()) {
            User current = UserManager.getCurrentUser();
            shopId = (current != null) ? current.getUserId() : "";
        } else {
            shopId = getShopIdExtra();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    private void initPresenter() {
        this.presenter = new ShopHomePresenter(this);
    }

    private void initHeader(View view) {
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.search_content_et);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
                this));
        view.findViewById(R.id.iv_back).setOnClickListener(
                new FinishClickListener(this));
        layoutChangeCheck = (CheckBox) view.findViewById(R.id.ib_layout_change);
        layoutChangeCheck.setOnCheckedChangeListener(this);

        style1Layout = (LinearLayout) view.findViewById(R.id.ll_style1);
        style2Layout = (LinearLayout) view.findViewById(R.id.ll_style2);
        style3Layout = (LinearLayout) view.findViewById(R.id.ll_style3);
        // Hidden until showShopInfo knows the shop's style, so no empty header flashes.
        style1Layout.setVisibility(View.GONE);
        style2Layout.setVisibility(View.GONE);
        style3Layout.setVisibility(View.GONE);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        initShopStats(view);

        // Each header area is set to a third of the screen width, for example 360 px on a 1080 px
        // screen. The new params replace any margins or rules from the XML.
        view.findViewById(R.id.rl_content).setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.screenWidth / 3));
        view.findViewById(R.id.iv_shop_bg2).setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.screenWidth / 3));
        view.findViewById(R.id.iv_shop_bg3).setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.screenWidth / 3));

        initTabs(view);
    }

    /**
     * 初始化店铺的信息域
     */
    private void initShopStats(View view) {
        focusCheck1 = (CheckBox) view.findViewById(R.id.tv_focus);
        focusCheck2 = (CheckBox) view.findViewById(R.id.tv_focus2);
        focusCheck3 = (CheckBox) view.findViewById(R.id.tv_focus3);
        focusCheck1.setOnClickListener(this);
        focusCheck2.setOnClickListener(this);
        focusCheck3.setOnClickListener(this);
        shopNameTv1 = (TextView) view.findViewById(R.id.tv_name);
        shopNameTv2 = (TextView) view.findViewById(R.id.tv_name2);
        shopNameTv3 = (TextView) view.findViewById(R.id.tv_name3);
        shopRemarkTv1 = (TextView) view.findViewById(R.id.tv_shop_remark);
        shopRemarkTv2 = (TextView) view.findViewById(R.id.tv_shop_remark2);
        shopRemarkTv3 = (TextView) view.findViewById(R.id.tv_shop_remark3);
        shopLogoIv1 = (ImageView) view.findViewById(R.id.iv_logo);
        shopLogoIv2 = (ImageView) view.findViewById(R.id.iv_logo2);
        shopLogoIv3 = (ImageView) view.findViewById(R.id.iv_logo3);
        proCountTv1 = (TextView) view.findViewById(R.id.tv_pro_count);
        proCountTv2 = (TextView) view.findViewById(R.id.tv_pro_count2);
        proCountTv3 = (TextView) view.findViewById(R.id.tv_pro_count3);
        topBgIv1 = (ImageView) view.findViewById(R.id.iv_shop_bg);
        topBgIv2 = (ImageView) view.findViewById(R.id.iv_shop_bg2);
        topBgIv3 = (ImageView) view.findViewById(R.id.iv_shop_bg3);
        collectCountTv1 = (TextView) view.findViewById(R.id.tv_collect_count);
        collectCountTv2 = (TextView) view.findViewById(R.id.tv_collect_count2);
        collectCountTv3 = (TextView) view.findViewById(R.id.tv_collect_count3);
        clickCountTv1 = (TextView) view.findViewById(R.id.tv_click_count);
        clickCountTv2 = (TextView) view.findViewById(R.id.tv_click_count2);
        clickCountTv3 = (TextView) view.findViewById(R.id.tv_click_count3);
    }

    /** 构建商品类别 */
    private void initTabs(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
        }
        // The two fixed tabs are in place before loadCategories returns. categoryCallback receives
        // the loaded categories.
        tabs = createDefaultTabs();
        presenter.loadCategories(shopId, this, categoryCallback);
    }

    /**
     * 设置数字样式的文本信息
     *
     * @param textView
     *            展示的文本控件
     * @param showText
     *            要展示的总文本
     * @param numberLen
     *            数字的长度
     */
    private void setStyledCount(TextView textView, String showText,
                                int numberLen) {
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);
        // The span covers characters 0 to numberLen, which are the number's digits. With true, 14
        // is read as dip rather than pixels. A negative count such as -5 gives length 2, so the
        // minus sign is enlarged too.
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, numberLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * 构建初始的tab
     */
    private List<CategoryEntity> createDefaultTabs() {
        List<CategoryEntity> categories = new ArrayList<>();
        // Both entries use -1 as their ids. The add(0) then add(1) calls give the same order as
        // two plain appends.
        categories.add(0, new CategoryEntity(-1, "店铺首页", -1));
        categories.add(1, new CategoryEntity(-1, "所有商品", -1));
        return categories;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.search_icon_iv:
                ShopProActivity.start(this, searchEdit.getText().toString()
                        .trim());
                break;
            case R.id.tv_focus:
            case R.id.tv_focus2:
            case R.id.tv_focus3:
                // Does nothing without a logged-in user. If any of the three labels still reads
                // the un-favourited text, the shop is added; otherwise it is removed.
                User user = UserManager.getCurrentUser();
                if (user != null) {
                    if (focusCheck1.getText().equals("收藏")
                            || focusCheck2.getText().equals("收藏")
                            || focusCheck3.getText().equals("收藏")) {
                        addFavorite(user.getUserId(), shopId);
                    } else {
                        removeFavorite(user.getUserId(), shopId);
                    }
                }
                break;
            case R.id.btn_shop_preview_back:
                // The splash back button finishes through the base class's finishWithOption.
                finishWithOption(true);
                break;
        }
    }

    /**
     * 显示分享界面
     */
    private void showShareDialog() {
        // 非分销商用户没有可分享的店铺信息
        if (distributor == null) {
            return;
        }
        // The cover is the disk-cached copy of the distributor logo when one exists, and ""
        // otherwise.
        String coverPath = ImageLoader.getInstance().getDiskCache()
                .get(distributor.getDistUserLogo()) == null ? ""
                : ImageLoader.getInstance().getDiskCache()
                .get(distributor.getDistUserLogo()).getPath();
        shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle,
                distributor.getShopName(), distributor.getDescription(),
                distributor.getShopUrl(), coverPath,
                distributor.getDistUserLogo(), "这个店铺不错哦："
                + distributor.getShopName() + "　点击查看："
                + distributor.getShopUrl() + "|http://www.videoshop.example");
        shareDialog.show();
    }

    /**
     * 显示分销商信息
     */
    private void showDistributorInfo(User user) {
        // The inner null check repeats the getDistInfo test. distributor keeps its old value when
        // the user or the distributor info is null.
        if (user != null && user.getDistInfo() != null) {
            distributor = user.getDistInfo();
            if (distributor != null) {
                shopNameTv1.setText(distributor.getShopName());
                shopRemarkTv1.setText(distributor.getDescription());
                ImageLoader.getInstance().displayImage(
                        distributor.getDistUserLogo(), shopLogoIv1,
                        ImageOptions.logoOptions());
            }
        }
    }

    /** 移除页码切换的监听器 */
    private void removePageListener() {
        // Called from onDestroy so that the pager no longer holds the listener.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later showShareDialog always
            // builds a fresh one.
            shareDialog = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Forwards the layout-toggle state to the adapter for the current tab. When tabIndex is
        // -1, the adapter is not called.
        if (tabIndex != -1) {
            tabAdapter.setTabScrollEnabled(b, tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. cancelRequests(this) covers the favourite requests,
        // which are tagged with this activity.
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancelRequests(this);
        removePageListener();
        dismissShareDialog();
        cancelCountdown();
        super.onDestroy();
    }

    /***
     * 取消倒数
     */
    private void cancelCountdown() {
        // Timer.cancel stops future runs of the task. The field is nulled so that a second call
        // does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (tabAdapter != null) {
            // A vertical offset of 0 means the app bar is fully expanded. Only then is the current
            // tab allowed to refresh.
            tabAdapter.setTabRefreshing(verticalOffset == 0, tabIndex);
        }
    }

    @Override
    public void onIndexChanged(int indexType) {
        // indexType goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE
        // or GONE.
        layoutChangeCheck.setVisibility(indexType);
    }

    /** 添加收藏 */
    public void addFavorite(String userId, String dpId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("dp_id", dpId);
        // The raw user_id and dp_id map is signed together with the API method name. The signed
        // result is what gets posted.
        Map<String, String> postParams = SignUtils.buildSignedParams(params,
                "hdapi.user.dpcollect.add");
        HttpManager.newPostRequest().params(postParams)
                .tag(this).build().enqueue(new FavoriteAddCallback(this));
    }

    /** 取消收藏 */
    public void removeFavorite(String userId, String dpId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("dp_id", dpId);
        Map<String, String> postParams = SignUtils.buildSignedParams(params,
                "hdapi.user.dpcollect.del");

        // Mirrors addFavorite but uses the delete method name. The reply goes to
        // FavoriteRemoveCallback.
        HttpManager.newPostRequest().params(postParams)
                .tag(this).build().enqueue(new FavoriteRemoveCallback(this));
    }

    /**
     * 进入动画
     */
    final void playEntranceAnimation() {
        // Over 500 ms, the cover scales to twice its size and fades from alpha 1 to 0.2.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 2f);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f,
                0.2f);
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(
                previewImage, pvhX, pvhY, pvhA);
        shrink.setDuration(500L).start();
        // The next step is posted after 400 ms, which is 100 ms before the scale and fade finish.
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new PreviewEntranceAnimator(this), 400);
    }
}
