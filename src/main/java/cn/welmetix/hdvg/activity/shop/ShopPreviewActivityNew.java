/*
 * Shows a preview of one shop and lets the user open it, share it or add or remove it as a
 * favourite. onCreate resolves the shop id in this order: intent extra, then the signed-in user's
 * id, then an empty string. It then shows a locally stored preview image, starts a one-second
 * repeating timer task and asks ShopHomePresenter for the shop totals, which showShopInfo renders
 * into the header from an InvitedDateEntity. initHeaderViews binds the header, tabs and category
 * request, and onResume and onPause pair the app-bar offset listener. onDestroy releases the event
 * bus, tagged HTTP requests, page listener, share dialog and timer in one pass.
 */
package cn.welmetix.hdvg.activity.shop;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageOptions;
import cn.welmetix.hdvg.utils.user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

/**
 * Registers itself for app-bar offsets, clicks, the layout toggle's checked state and tab index
 * changes, so the views these callbacks touch must be bound before the events can arrive.
 */
public class ShopPreviewActivityNew extends BaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, IndexChangeListener {
    private LinearLayout headerRoot;
    private AppBarLayout appBarLayout;
    private TextView shopNameView, descriptionView, proCountView, collectCountView, clickCountView;
    private ImageView topBgImage, previewImage, logoView;

    /**
     * Runs PreviewCountdownTaskNew once per second; timer tasks run on the timer's own thread, not
     * the UI thread. cancelTimer stops it and clears the field in onDestroy.
     */
    Timer timer;
    View previewView;
    /**
     * Set by resolveShopId and never null afterwards; it is also the prefix of the preferences key
     * and of the upload name, shopId + ".jpg".
     */
    String shopId;
    /**
     * Local image path read from preferences in onCreate and shown by bindTopView; an empty string
     * when nothing was stored for this shop.
     */
    private String imagePath;
    /**
     * Tab position handed to tabAdapter; an int field, so it is 0 until assigned, and
     * onCheckedChanged skips the adapter when it is -1.
     */
    int selectedPosition;
    /**
     * Null-checked by onCheckedChanged and onOffsetChanged, so toggle and offset events that
     * arrive before it is set are ignored.
     */
    ShopTabAdapter tabAdapter;
    private ShopHomePresenter shopApi;
    /**
     * Taken from the current user in showDistributorInfo on each resume; shareShop returns without
     * doing anything while it is null.
     */
    private Distributor distributor;
    private ShareDialog shareDialog;

    CheckBox focusBox, layoutToggleBox;
    Button reviewButton;
    EditText searchEdit;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Starts as the two fixed tabs from buildDefaultCategories, set before the category request is
     * sent.
     */
    List<CategoryEntity> categories;
    ShopDiscoverFrag discoverFragment;
    FmCart cartFragment;
    FmMineNew mineFragment;
    /**
     * Created with a reference to this activity as a field initialiser, so it exists before
     * onCreate runs.
     */
    CountdownHandler shopEventListener = new CountdownHandler(this);
    private RadioGroup navGroup;

    /**
     * Built at construction, so it already exists when initTabs passes it to loadCategories during
     * onCreate.
     */
    private ResponseCallback<BaseResponse<CategoryWrapper>> categoryCallback = new CategoryCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView; set later, the
        // window would already be styled with the manifest theme.
        setTheme(DeviceUtils.supportsFullScreen() ? R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Must stay balanced with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        // shopApi must exist before initTabs calls loadCategories and before loadTotalInfo at the
        // end of onCreate.
        initRequester();
        applyStatusBarTint(Color.WHITE);
        // shopId must be known before the preferences key below is built and before any request
        // uses it.
        resolveShopId();

        // Looks up the locally stored preview image path for this shop, defaulting to an empty
        // string.
        imagePath = PreferencesUtils.getPreferenceWithDefault(this, shopId + ".jpg", "");

        LayoutInflater inflater = getLayoutInflater();
        View topView = inflater.inflate(R.layout.public_shop_pre_view, null);
        setContentView(topView);
        bindTopView(topView);

        // Inflated without a parent; the header, tab and navigation views bound below are all
        // looked up inside this view.
        previewView = inflater.inflate(R.layout.shop_view_preview, null);
        initHeaderViews(previewView);
        initNavigation(previewView);


        initFragments();

        // Requests the shop totals; the result arrives through InvitedDateCallbackNew, which is
        // given this activity.
        shopApi.loadTotalInfo(shopId, this, new InvitedDateCallbackNew(this));
    }

    /**
     * Shows the stored local preview image right away, before any network data, and registers this
     * activity as click listener on the back and review buttons.
     */
    private void bindTopView(View topView) {
        previewImage = (ImageView) topView.findViewById(R.id.iv_shop_preview);
        ImageLoader.getInstance().displayImage("file://" + imagePath, previewImage, ImageOptions.defaultOptions());
        topView.findViewById(R.id.btn_shop_preview_back).setOnClickListener(this);
        reviewButton = (Button) topView.findViewById(R.id.btn_review_shop);
        reviewButton.setOnClickListener(this);
    }

    /**
     * Labels the review button and starts the countdown task: first run after a 0 ms delay, then
     * every 1000 ms until cancelTimer.
     */
    private void initFragments() {
        reviewButton.setText("进入店铺");
        TimerTask task = new PreviewCountdownTaskNew(this);
        timer = new Timer();
        timer.schedule(task, 0L, 1000L);
    }

    /**
     * The focus checkbox label doubles as favourite state: onClick compares it with the
     * unfavourited label to choose add or remove, so the two labels set here must match the one
     * checked there. The remote outer image then replaces the local preview, and the same image
     * URL is passed to UploadApi with the name shopId + ".jpg".
     */
    void showShopInfo(InvitedDateEntity dateEntity) {

        if (dateEntity.getIsFoces()) {
            focusBox.setText("取消收藏");
        } else {
            focusBox.setText("收藏");
        }
        ImageLoader.getInstance().displayImage(dateEntity.getOutImg(), previewImage, ImageOptions.defaultOptions());

        // Only the number is enlarged: for 128 products the text is 128, a newline and the label,
        // with length 3, so just "128" gets the 14dp span.
        setCountText(proCountView, dateEntity.getProCount() + "\n商品", String.valueOf(dateEntity.getProCount()).length());
        setCountText(collectCountView, dateEntity.getCollectCount() + "\n被收藏", String.valueOf(dateEntity.getCollectCount()).length());
        setCountText(clickCountView, dateEntity.getClickCount() + "\n热度", String.valueOf(dateEntity.getClickCount()).length());

        ImageLoader.getInstance().displayImage(dateEntity.getShopLogo(), logoView, ImageOptions.logoOptions());

        shopNameView.setText(dateEntity.getShopName());
        descriptionView.setText(dateEntity.getDescript());
        // Loads the top banner with a half-size thumbnail first and caches the source on disk; the
        // default shop background is shown both while loading and on failure.
        Glide.with(this)
                .load(dateEntity.getTopImg())
                .thumbnail(0.5F)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bg_shop_default)
                .error(R.drawable.bg_shop_default)
                .into(topBgImage);

        // Only style 1 adds a layout, inflated straight into headerRoot; any other value leaves
        // the header unchanged. Each call appends a new copy, so two calls with style 1 add it
        // twice.
        int style = dateEntity.getStyle();
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (style) {
            case 1:
                inflater.inflate(R.layout.shop_view_style1, headerRoot);
                break;
        }
        UploadApi.getInstance().uploadFile(dateEntity.getOutImg(), shopId + ".jpg", this);

    }

    /**
     * The group may be absent from the layout, hence the null check; home is checked before the
     * listener is attached, so this first selection does not reach PreviewTabCheckedListenerNew.
     */
    private void initNavigation(View pView) {
        navGroup = (RadioGroup) pView.findViewById(R.id.rg_nav);
        if (navGroup != null) {
            navGroup.check(R.id.rb_home);
            navGroup.setOnCheckedChangeListener(new PreviewTabCheckedListenerNew(this));
        }
    }


    /**
     * Passes the fragment to hideFragment and then commitPendingTransaction, in that order, and
     * does nothing while the fragment is null; the cart and mine variants below follow the same
     * pattern.
     */
    final void refreshDiscoverFragment() {
        if (discoverFragment != null) {
            hideFragment(discoverFragment);
            commitPendingTransaction();
        }
    }

    final void refreshCartFragment() {
        if (cartFragment != null) {
            hideFragment(cartFragment);
            commitPendingTransaction();
        }
    }

    final void refreshMineFragment() {
        if (mineFragment != null) {
            hideFragment(mineFragment);
            commitPendingTransaction();
        }
    }

    /**
     * The offset listener is added here and removed in onPause, so it only fires while the screen
     * is in the foreground; distributor data is read again from UserManager on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }

        showDistributorInfo(UserManager.getCurrentUser());

    }

    /**
     * A missing extra becomes an empty string, so callers can test isEmpty without a null check.
     */
    final String getShopIdFromIntent() {
        return getIntent().getStringExtra("shopId") == null ? "" : getIntent().getStringExtra("shopId");
    }

    /**
     * Example: with no shopId extra and a signed-in user whose id is "42", shopId becomes "42";
     * with neither, it is an empty string.
     */
    private void resolveShopId() {
        if (getShopIdFromIntent().isEmpty()) {
            User user = UserManager.getCurrentUser();
            if (user != null) {
                shopId = user.getUserId();
            } else {
                shopId = "";
            }
        } else {
            shopId = getShopIdFromIntent();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    private void initRequester() {
        shopApi = new ShopHomePresenter(this);
    }

    /**
     * Binds the search, close, share and layout toggle controls, then gives three banner views a
     * height of a third of the screen width before initTabs starts the category request.
     */
    private void initHeaderViews(View parent) {
        headerRoot = (LinearLayout) parent.findViewById(R.id.ll_header_root);
        View shareView = parent.findViewById(R.id.tv_share);
        shareView.setOnClickListener(this);

        searchEdit = (EditText) parent.findViewById(R.id.search_content_et);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
        View closeView = parent.findViewById(R.id.iv_back);
        closeView.setOnClickListener(new CloseClickListener(this));

        layoutToggleBox = (CheckBox) parent.findViewById(R.id.ib_layout_change);
        layoutToggleBox.setOnCheckedChangeListener(this);


        appBarLayout = (AppBarLayout) parent.findViewById(R.id.appbar_layout);
        bindFocusAndInfoViews(parent);
        View shopView = parent.findViewById(R.id.rl_content);
        // Each params class must match the view's parent type, LinearLayout for this one and
        // RelativeLayout for the two below; the height is screenWidth / 3 in integer division, so
        // 1080 gives 360 and 1081 also gives 360.
        shopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        APP.screenWidth / 3)
        );
        View shop2View = parent.findViewById(R.id.iv_shop_bg2);
        shop2View.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        APP.screenWidth / 3)
        );
        View shop3View = parent.findViewById(R.id.iv_shop_bg3);
        shop3View.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        APP.screenWidth / 3)
        );
        initTabs(parent);
    }

    private void bindFocusAndInfoViews(View parent) {
        focusBox = (CheckBox) parent.findViewById(R.id.tv_focus);
        focusBox.setOnClickListener(this);
        shopNameView = (TextView) parent.findViewById(R.id.tv_name);
        descriptionView = (TextView) parent.findViewById(R.id.tv_shop_remark);
        logoView = (ImageView) parent.findViewById(R.id.iv_logo);
        proCountView = (TextView) parent.findViewById(R.id.tv_pro_count);
        topBgImage = (ImageView) parent.findViewById(R.id.iv_shop_bg);
        collectCountView = (TextView) parent.findViewById(R.id.tv_collect_count);
        clickCountView = (TextView) parent.findViewById(R.id.tv_click_count);
    }


    /**
     * setOffscreenPageLimit(1) keeps one page on each side of the current one alive; the default
     * categories are set before the request so the tabs have entries while it runs.
     */
    private void initTabs(View parent) {
        tabLayout = (TabLayout) parent.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) parent.findViewById(R.id.viewpager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setOffscreenPageLimit(1);
        }
        categories = buildDefaultCategories();
        shopApi.loadCategories(shopId, this, categoryCallback);

    }


    /**
     * Applies a 14dp absolute size (dip set to true) to the first length characters only; length
     * must not exceed the text length or setSpan throws.
     */
    private void setCountText(TextView textView, String text, int length) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    /**
     * Two fixed leading tabs, shop home and all products, each built with -1 for both numeric
     * arguments.
     */
    private List<CategoryEntity> buildDefaultCategories() {
        List<CategoryEntity> temp = new ArrayList<>();
        temp.add(0, new CategoryEntity(-1, "店铺首页", -1));
        temp.add(1, new CategoryEntity(-1, "所有商品", -1));
        return temp;
    }


    /**
     * A field initialiser, so the listener exists before initTabs registers it, even though it is
     * declared after that method.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                shareShop();
                break;
            // Opens the product list with the trimmed search text as its keyword.
            case R.id.search_icon_iv:
                ShopProActivity.start(this, searchEdit.getText().toString().trim());
                break;
            // All three focus views share this action, and it does nothing without a signed-in
            // user; while the label reads the unfavourited text an add request is sent, otherwise
            // a remove request.
            case R.id.tv_focus:
            case R.id.tv_focus2:
            case R.id.tv_focus3:
                User user = UserManager.getCurrentUser();
                if (user != null) {
                    if (focusBox.getText().equals("收藏")) {
                        addFavorite(user.getUserId(), shopId);
                    } else {
                        removeFavorite(user.getUserId(), shopId);
                    }
                }
                break;
            case R.id.btn_shop_preview_back:
                finishWithOption(true);
                break;
        }

    }


    private void shareShop() {
        if (distributor == null) {
            return;
        }
        // Uses the logo's disk-cache file path when the image loader has cached it, otherwise an
        // empty path; the logo URL itself is passed as well.
        String image = ImageLoader.getInstance().getDiskCache().get(distributor.getDistUserLogo()) == null ? "" :
                ImageLoader.getInstance().getDiskCache().get(distributor.getDistUserLogo()).getPath();
        shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle,
                distributor.getShopName(),
                distributor.getDescription(),
                distributor.getShopUrl(),
                image,
                distributor.getDistUserLogo(),
                "这个店铺不错哦：" + distributor.getShopName() + "　点击查看：" + distributor.getShopUrl()
                        + "|http://www.videomall.example");
        shareDialog.show();
    }

    /**
     * Overwrites name, description and logo with the signed-in user's distributor data and leaves
     * them untouched without a user or distributor info; whichever of this and showShopInfo runs
     * last decides what those three views show.
     */
    private void showDistributorInfo(User user) {
        if (user != null && user.getDistInfo() != null) {
            distributor = user.getDistInfo();
            if (distributor != null) {
                shopNameView.setText(distributor.getShopName());
                descriptionView.setText(distributor.getDescription());
                ImageLoader.getInstance().displayImage(distributor.getDistUserLogo(), logoView, ImageOptions.logoOptions());
            }
        }
    }


    private void unregisterPageListener() {
        if (viewPager != null) {
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }

        }
    }

    /**
     * Dismisses only a dialog that is showing, then always drops the reference.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
    }

    /**
     * Forwards the layout toggle's state to tabAdapter for the selected tab; ignored when the
     * position is -1 or the adapter is still null.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selectedPosition != -1 && tabAdapter != null) {
            tabAdapter.setTabScrollEnabled(isChecked, selectedPosition);
        }
    }

    /**
     * All teardown happens before super.onDestroy: bus unregistration, cancelling every HTTP
     * request tagged with this activity (the favourite requests included), page listener removal,
     * dialog dismissal and the timer stop.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancelTag(this);
        unregisterPageListener();
        dismissShareDialog();
        cancelTimer();
        super.onDestroy();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * An offset of 0 means the app bar is fully expanded; only then is refreshing enabled for the
     * selected tab, and any other offset disables it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (tabAdapter != null) {
            tabAdapter.setTabRefreshing(offset == 0, selectedPosition);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        layoutToggleBox.setVisibility(index);
    }

    /**
     * Signs the user and shop ids for the add-collection method and posts them tagged with this
     * activity, so onDestroy cancels the request if it is still pending.
     */
    public void addFavorite(String user_id, String dp_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("dp_id", dp_id);
        Map<String, String> requestParams = SignUtils.buildSignedParams(params, "hdapi.user.dpcollect.add");
        HttpManager.post().params(requestParams).tag(this).build().execute(new CancelCollectCallback(this));
    }


    /**
     * Same request shape as addFavorite, signed for the delete-collection method instead.
     */
    public void removeFavorite(String user_id, String dp_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("dp_id", dp_id);
        Map<String, String> requestParams = SignUtils.buildSignedParams(params, "hdapi.user.dpcollect.del");
        HttpManager.post().params(requestParams).tag(this).build().execute(new CollectCallback(this));
    }

    /**
     * Doubles the preview image's scale while fading alpha from 1 to 0.2 over 500 ms, and posts
     * PreviewEntranceAnimatorNew 400 ms later, so it starts 100 ms before the fade ends. new
     * Handler() binds to the calling thread's looper, so this must be called on the UI thread.
     */
    final void playPreviewAnimation() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.2f);
        ObjectAnimator temp = ObjectAnimator.ofPropertyValuesHolder(previewImage, scaleX, scaleY, alpha);
        temp.setDuration(500).start();
        new Handler().postDelayed(new PreviewEntranceAnimatorNew(this), 400L);
    }


}
