/*
 * Runs the distributor's shop dashboard: a collapsing header with the shop name, description, logo
 * and background, a grid of action shortcuts, and action rows for copying the shop link, sharing,
 * viewing profit and previewing the shop. The user info comes from UserManager, both at setup and
 * on every resume; each resume also reloads the dashboard data through DistApi into DistCallback.
 * showProfit and showCounts are the package-private methods that display those figures. The
 * distributor field, set only when the user has distributor info, feeds copy-link and share.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.dist.DistActionAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.model.user.dist.DistMainProfitInfo;
import cn.welmetix.hdvg.model.user.dist.DistMainWrapper;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ImageSaveUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.ui.ImageOptions;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import tv.gallatia.hdvg.R;

public class DistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created before the grid is built, because the grid adapter's action list comes from this
     * presenter.
     */
    private DistApi distPresenter;
    RecyclerView recyclerView;
    ImageView logoView;
    private ImageView topBgView;
    private DistActionAdapter distAdapter;
    jp.wasabeef.recyclerview.a.c animatorAdapter;
    private TextView userNameView;
    private TextView aboutMeView;
    private ShareDialog shareDialog;
    /**
     * Holds the last distributor info seen by showUserInfo; it stays null until a user with
     * distributor info is shown, and share then only shows an error toast.
     */
    private Distributor distributor;

    public static void start(Context context) {
        Intent starter = new Intent(context, DistActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dist_view);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The order matters: setupViews reaches initRecyclerView, which reads distPresenter.
        this.initPresenter();
        this.setupViews();
    }

    private void initPresenter() {
        this.distPresenter = new DistApi(this);
    }

    private void setupViews() {
        this.initToolbar();
        this.initRecyclerView();
        this.initAppBar();
        this.findViewById(R.id.rl_copy_link).setOnClickListener(this);
        this.findViewById(R.id.rl_share).setOnClickListener(this);
        this.findViewById(R.id.rl_income_price).setOnClickListener(this);
        this.findViewById(R.id.rl_preview_shop).setOnClickListener(this);
        this.userNameView = (TextView) this.findViewById(R.id.tv_user_name);
        this.aboutMeView = (TextView) this.findViewById(R.id.tv_about_me);
        this.logoView = (ImageView) this.findViewById(R.id.iv_logo);
        this.topBgView = (ImageView) this.findViewById(R.id.iv_top_bg);
        // The background is full width (-1 is MATCH_PARENT) and one third of the screen width
        // tall. For example, a 1080 px wide screen gives a 360 px header.
        this.topBgView.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(-1, APP.screenWidth / 3));
        User user = UserManager.getUser();
        this.showUserInfo(user);
    }

    @Override
    protected void onResume() {
        // Redraws the user info and reloads the data on every resume; the first resume repeats the
        // showUserInfo call already made in setupViews.
        User user = UserManager.getUser();
        this.showUserInfo(user);
        this.loadData();
        super.onResume();
    }

    private void showUserInfo(User user) {
        // When the user or its distributor info is null, the views keep their current content and
        // the distributor field keeps its previous value.
        if (user != null && user.getDistInfo() != null) {
            this.distributor = user.getDistInfo();
            this.userNameView.setText(this.distributor.getShopName());
            this.aboutMeView.setText(this.distributor.getDescription());
            ImageLoader.getInstance().displayImage(this.distributor.getDistUserLogo(), this.logoView, ImageOptions.getLogoOptions());
            // The same default drawable serves as both the placeholder and the error image, and
            // fetched images are cached on disk.
            Glide.with(this).load(this.distributor.getDistBgImg()).thumbnail(0.5F).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_dist_default)
                    .error(R.drawable.bg_dist_default).into(this.topBgView);
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch acts first and then reports its own fixed analytics event id.
        switch (v.getId()) {
            case R.id.rl_preview_shop:
                // Preview reads the current user directly. Copy-link copies nothing unless
                // showUserInfo has found distributor info.
                PublicShopActivity.start3(this, UserManager.getUser().getUserId());
                AnalyticsUtils.trackEvent(this, 10070230);
                break;
            case R.id.rl_copy_link:
                if (this.distributor != null) {
                    copyToClipboard(this.distributor.getShopUrl(), this);
                }
                AnalyticsUtils.trackEvent(this, 10070231);
                break;
            case R.id.rl_share:
                this.showShareDialog(this.distributor);
                AnalyticsUtils.trackEvent(this, 10070232);
                break;
            // This is the last case, so it needs no break.
            case R.id.rl_income_price:
                this.startActivity(new Intent(this, DistProfitActivity.class));
                AnalyticsUtils.trackEvent(this, 10070233);
        }

    }

    private void loadData() {
        // DistCallback receives this activity, which gives it access to showProfit and showCounts.
        this.distPresenter.getShopIndex(this, new DistCallback(this));
    }

    void showProfit(DistMainWrapper wrapper) {
        DistMainProfitInfo info = wrapper.getProfitInfo();
        // A response without profit info leaves the history figure untouched.
        if (info != null) {
            ((TextView) this.findViewById(R.id.tv_history_price)).setText(String.valueOf(info.getHistoricalMoney()));
        }

    }

    /**
     * All three counts are shown as plain decimal strings.
     */
    void showCounts(int invited, int buyer, int order) {
        ((TextView) this.findViewById(R.id.tv_invited_count)).setText(String.valueOf(invited));
        ((TextView) this.findViewById(R.id.tv_buyer_count)).setText(String.valueOf(buyer));
        ((TextView) this.findViewById(R.id.tv_order_count)).setText(String.valueOf(order));
    }

    private void showShareDialog(Distributor distributor) {
        if (distributor == null) {
            ToastUtils.showShort("获取分享资料失败");
        } else {
            // The remote logo URL also serves as the key for the image loader's disk cache.
            String iconUrl = distributor.getDistUserLogo();
            // Prefer the locally cached logo file for sharing, if one exists
            String iconPath = ImageLoader.getInstance().getDiskCache().get(iconUrl) == null ? ""
                    : ImageLoader.getInstance().getDiskCache().get(iconUrl).getPath();

            // Builds the share dialog from the shop name, description and URL, the local icon path
            // (empty when the logo is not cached), the remote icon URL and a prebuilt share text.
            this.shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle, distributor.getShopName(), distributor.getDescription(), distributor.getShopUrl(), iconPath, iconUrl, "这个店铺不错哦：" + distributor.getShopName() + "　点击查看：" + distributor.getShopUrl() + "|http://www.shop.example");
            this.shareDialog.show();
        }

    }

    private void initRecyclerView() {
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycle_view);
        // The grid has 3 columns, vertical orientation (1) and no reversed layout.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));

        this.distAdapter = new DistActionAdapter(this, this.distPresenter.getDistActions());
        this.animatorAdapter = new jp.wasabeef.recyclerview.a.c(this.distAdapter);
        this.animatorAdapter.a(new OvershootInterpolator());
        this.animatorAdapter.a(false);
        // DistAdapterSetupTask runs 400 ms later, on the handler of the thread that runs setup.
        new Handler().postDelayed(new DistAdapterSetupTask(this), 400L);
        // Item clicks go to DistItemClickListener, which holds this activity.
        ItemClickSupport.of(this.recyclerView).setOnItemClickListener(new DistItemClickListener(this));
    }

    /**
     * Maps a grid position to a screen and reports its event. Positions outside 0–5 only log a
     * message. The transition source is parent.getChildAt(position), which indexes attached child
     * views rather than adapter positions.
     */
    void onMenuItemClick(RecyclerView parent, int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, DistSettingActivity.class);
                AnalyticsUtils.trackEvent(this, 10070211);
                break;
            case 1:
                intent = new Intent(this, DistProActivity.class);
                AnalyticsUtils.trackEvent(this, 10070212);
                break;
            case 2:
                intent = new Intent(this, DistProLibrarySortActivityIml.class);
                AnalyticsUtils.trackEvent(this, 10070213);
                break;
            case 3:
                intent = new Intent(this, DistProfitActivity.class);
                AnalyticsUtils.trackEvent(this, 10070214);
                break;
            case 4:
                intent = new Intent(this, DistWithDrawActivity.class);
                AnalyticsUtils.trackEvent(this, 10070215);
                break;
            case 5:
                intent = new Intent(this, DistBankActivity.class);
                AnalyticsUtils.trackEvent(this, 10070216);
                break;
            default:
                Log.d("DistActivity", "no match");
        }

        // Only a matched position builds an intent, so an unmatched tap starts nothing.
        if (intent != null) {
            this.startWithTransition(this, intent, parent.getChildAt(position), "distAction");
        }

    }

    private void initAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.appbar_layout);
        // DistAppBarListener receives this activity and reacts to the app bar's collapse offset.
        appBarLayout.addOnOffsetChangedListener(new DistAppBarListener(this));
    }

    private void initToolbar() {
        this.setToolbarTitle("");
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar_layout);
        // The toolbar colours are derived from the default background drawable, not from the
        // shop's own background. Palette generates them asynchronously and hands them to
        // DistPaletteListener together with the collapsing layout.
        Bitmap bitmap = ImageSaveUtils.decodeBitmap(this, R.drawable.bg_dist_default);
        android.support.v7.graphics.Palette.from(bitmap).generate(new DistPaletteListener(this, collapsingToolbarLayout));
    }

    private void startWithTransition(Activity activity, Intent intent, View transitionTarget, String transitionName) {
        // A shared-element transition is used only when the device supports scene transitions and
        // a target view exists; otherwise the activity starts plainly.
        if (DeviceUtils.supportsSceneTransition()) {
            if (transitionTarget == null) {
                this.startActivity(intent);
            } else {
                this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, transitionTarget, transitionName).toBundle());
            }
        } else {
            this.startActivity(intent);
        }

    }

    private static void copyToClipboard(String linkUrl, Context context) {
        // "clipboard" is the system service name for the ClipboardManager; the URL serves as both
        // the clip label and the clip text.
        ClipboardManager cm = (ClipboardManager) context.getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText(linkUrl, linkUrl);
        cm.setPrimaryClip(clip);
        ToastUtils.showShortRes(R.string.copy_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.dismissShareDialog();
    }

    private void dismissShareDialog() {
        // The dialog is dismissed and released only while it is showing; otherwise the reference
        // is kept.
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
            this.shareDialog = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
