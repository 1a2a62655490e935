/*
 * Shows the distributor's shop home: a header image, income and count figures, action tiles in a
 * three-column grid, and buttons for preview, sharing, income history and the guide.
 * ShopHomePresenter supplies the tiles and, on every onResume, loads the home index with a
 * ShopMainDataCallback; showTotalIncome and showCounts are package-visible for filling in the
 * figures. A SetAdapterRunnable is posted 400 ms after the grid is set up, and tile taps go
 * through ShopMainItemClickListener. openPage turns a tile position into a screen or the
 * categories dialog, and onDestroy closes any open dialogs and cancels requests tagged with this
 * activity.
 */
package cn.welmetix.hdvg.activity.shop;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.adapter.shop.ShopActionAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.gallatia.hdvg.R;

/**
 * 我的店铺
 */
public class ShopMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built around the ShopActionAdapter in setupRecyclerView and kept as a field so it outlives
     * that method.
     */
    jp.wasabeef.recyclerview.a.c animationAdapter;
    RecyclerView recyclerView;
    private ShareDialog shareDialog;
    /**
     * Holds the CategoriesDialog opened from tile 5 so dismissProgressDialog can close it; it is
     * null when none is open.
     */
    private CategoriesDialog progressDialog;
    /**
     * Stays empty when there is no current user, and openPage then sends the empty string as the
     * user and shop id.
     */
    private String userId = "";

    private ShopHomePresenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ShopMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and finishes the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not use it.
        setTheme(DeviceUtils.isFullScreenTheme() ? R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_main_view);
        applyStatusBarTint(R.color.black_transparent_bar);
        initViews(savedInstanceState);
    }

    /**
     * Order matters: setupRecyclerView reads presenter.getMainActions(), so the presenter must
     * exist first, and userId must be loaded before any grid click reaches openPage.
     */
    @Override protected void initViews(Bundle savedInstanceState) {
        createShopInfo();
        // Reads the user only once, at creation; a user who signs in later is not seen until the
        // activity is recreated.
        loadUser();
        setupViews();
    }

    private void loadUser() {
        User user = UserManager.getCurrentUser();
        if (user != null) {
            userId = user.getUserId();
        }
    }

    private void createShopInfo() {
        presenter = new ShopHomePresenter();
    }

    private void setupViews() {
        setToolbarTitle("我的店铺");
        setupRecyclerView();
        ImageView ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        // The new params replace the layout's own, making the header full width and 20% of
        // APP.screenHeight tall; for example, 1920 gives (int) 384.0 = 384.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (APP.screenHeight * 0.2));
        ivTopBg.setLayoutParams(layoutParams);

        findViewById(R.id.rl_preview_shop).setOnClickListener(this);
        findViewById(R.id.rl_share_shop).setOnClickListener(this);
        findViewById(R.id.tv_history_price).setOnClickListener(this);
        findViewById(R.id.rl_guide).setOnClickListener(this);
    }

    @Override protected void onResume() {
        // Runs on every return to the foreground, so the figures refresh after the user visits the
        // screens opened from here.
        fetchStats();
        super.onResume();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_preview_shop:
            ShopPreviewActivity.startClearTop(ShopMainActivity.this, true);
            break;
        case R.id.rl_income_price:
            startActivity(new Intent(ShopMainActivity.this, DistProfitActivity.class));
            break;
        case R.id.tv_history_price:
            InComeActivity.start(ShopMainActivity.this);
            break;
        case R.id.rl_share_shop:
            showShareDialog();
            break;
        case R.id.rl_guide:
            ShopGuideActivity.launch(this);
            break;
        }
    }

    private void showShareDialog() {
        User user = UserManager.getCurrentUser();
        // With no user or distributor record there is nothing to share, so the tap is ignored.
        if (user == null || user.getDistInfo() == null) {
            return;
        }
        Distributor dist = user.getDistInfo();
        // Uses the image loader's cached file for the logo when it has one, else an empty path;
        // the logo URL is also passed separately.
        String diskCacheLogoFile = ImageLoader.getInstance().getDiskCache().get(dist.getDistUserLogo()) == null ? "" : ImageLoader.getInstance().getDiskCache().get(dist.getDistUserLogo()).getPath();
        // The last argument is the share text: the shop name and URL, followed by a "|" and a
        // fixed site address.
        shareDialog = new ShareDialog(this,
                R.style.MaterialDialogStyle,
                dist.getShopName(),
                dist.getDescription(),
                dist.getShopUrl(),
                diskCacheLogoFile,
                dist.getDistUserLogo(),
                "这个店铺不错哦：" + dist.getShopName() + "　点击查看：" + dist.getShopUrl() + "|" + "http://www.videoshop.example"
        );
        shareDialog.show();
    }

    private void fetchStats() {
        presenter.loadHomeIndex(this, new ShopMainDataCallback(this));
    }

    //显示总收入
    void showTotalIncome(double totalPrice) {
        // For example, 1234.5 gives "1234.5\n总收入". Concatenation and String.valueOf both use
        // Double.toString, so the span's end of 6 covers exactly the number.
        String temp = totalPrice + "\n总收入";
        SpannableStringBuilder spanString = new SpannableStringBuilder(temp);
        // With dip set to true, AbsoluteSizeSpan draws the number at 32 dp, and the label keeps
        // the TextView's own size.
        spanString.setSpan(new AbsoluteSizeSpan(32, true), 0, String.valueOf(totalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_history_price)).setText(spanString);
    }

    //显示每个小格子的数量
    void showCounts(String invited, String buyer, String order) {
        ((TextView) findViewById(R.id.tv_invited_count)).setText(String.valueOf(invited));
        ((TextView) findViewById(R.id.tv_buyer_count)).setText(String.valueOf(buyer));
        ((TextView) findViewById(R.id.tv_order_count)).setText(String.valueOf(order));
    }


    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // Three columns, vertical and not reversed, so tile positions run left to right and then
        // down each row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // openPage dispatches on position alone, so it depends on the order of the presenter's
        // action list.
        ShopActionAdapter adapter = new ShopActionAdapter(this, presenter.getMainActions());
        animationAdapter = new jp.wasabeef.recyclerview.a.c(adapter);
        animationAdapter.setInterpolator(new OvershootInterpolator());
        animationAdapter.setFirstOnly(false);

        // 延迟设置适配器
        new Handler().postDelayed(new SetAdapterRunnable(ShopMainActivity.this), 400);

        // Tile taps go to a ShopMainItemClickListener that holds this activity.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new ShopMainItemClickListener(ShopMainActivity.this));
    }

    /**
     * Maps a tile position to what it opens: 0 shop, 1 products, 2 customer orders, 3 data, 4
     * customers, 5 the categories dialog. Any other position only logs.
     */
    void openPage(RecyclerView recyclerView, int position) {
        Intent intent = null;
        switch (position) {
        case 0:
            intent = new Intent(this, ShopActivity.class);
            break;
        case 1:
            intent = new Intent(this, ShopProActivity.class);
            break;
        case 2:
            intent = new Intent(this, ShopCustomerOrderActivity.class);
            Bundle outBundle = new Bundle();
            // The current user's id is sent under both keys, together with status 0.
            outBundle.putString("fenxiao_tuijuan", userId);
            outBundle.putString("user_id", userId);
            outBundle.putInt("status", 0);
            intent.putExtras(outBundle);
            break;
        case 3:
            intent = new Intent(this, ShopDataActivity.class);
            break;
        case 4:
            intent = new Intent(this, ShopCustomerActivity.class);
            intent.putExtra("shopId", userId);
            break;
        case 5:
            // Opens a dialog instead of a screen, so intent stays null and nothing is started
            // below.
            showProgressDialog(presenter, 0, "", "");
            break;
        default:
            Log.d("ShopMainActivity", "no match");
            break;
        }
        if (intent != null) {
            // The check guards makeSceneTransitionAnimation, which needs API 21; other devices get
            // a plain start.
            if (DeviceUtils.supportsSceneTransition()) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    private void showProgressDialog(ShopHomePresenter presenter, int position, String typeString, String title) {
        progressDialog = new CategoriesDialog(ShopMainActivity.this, presenter, position, typeString, title);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Clearing the field means that a later call, such as the one in onDestroy, does nothing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override protected void onDestroy() {
        // Cancels requests under this activity's tag before teardown.
        HttpManager.getInstance().cancelTag(this);
        // A dialog still showing when the activity is destroyed would leak its window, so both
        // dialogs are dismissed first.
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
        dismissProgressDialog();
        super.onDestroy();
    }
}
