/*
 * Shows a shop's home page in two stages: a full-screen preview image first, then a main page with
 * shop details and tabbed goods. onCreate inflates both layouts but shows only the preview,
 * registers with EventBus and asks PublicShopPresenter to load the shop. The result comes back
 * through the publicShopHomeData subscriber, which caches the preview image URL in preferences,
 * fills the header views and rebuilds the tab pager. Tapping the review button scales and fades
 * the preview and posts PublicShopAnimationTask. Follow and unfollow responses arrive on their own
 * EventBus tags and reset the focus checkbox.
 */
package cn.welmetix.hdvg.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.ShopPagerFmAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.publicshop.HomeShopBean;
import cn.welmetix.hdvg.model.publicshop.PublicShopInfo;
import cn.welmetix.hdvg.model.publicshop.ShopTabBar;
import cn.welmetix.hdvg.model.publicshop.ShopTag;
import cn.welmetix.hdvg.presenter.PublicShopPresenter;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 店铺首页
 */
public class PublicShopActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Receives message 1 from onHomeDataBack during a refresh, and runs the delayed
     * PublicShopAnimationTask; it is built with this activity.
     */
    Handler handler = new PublicShopHandler(this);
    ShopPagerFmAdapter pagerAdapter;

    private ViewPager viewPager;
    CheckBox focusCheckBox;
    private TabLayout tabLayout;
    private TextView titleView;

    /**
     * Set by loadData and read by onHomeDataBack; only a true value makes a response send message
     * 1 to the handler.
     */
    private boolean refreshing = false;

    private TextView descriptionView;
    private TextView hotView;
    private TextView goodsCountView;
    private ImageView logoView;
    private ImageView backgroundView;
    private ImageView previewImageView;
    /**
     * Cleared by the first onHomeDataBack, so the preview image is reloaded from server data at
     * most once per activity instance.
     */
    private boolean firstLoad = true;

    String shopId;

    /**
     * Latest load response, or null before the first one arrives; initFragments reads its tags.
     */
    private HomeShopBean homeData;
    public PublicShopPresenter presenter;
    /**
     * Preview URL cached by an earlier visit to this shop, so the preview can show an image before
     * the network answers; empty when nothing is cached.
     */
    private String outsideImageUrl;

    /**
     * Inflated and bound in onCreate but not set as content there; it is kept for showing after
     * the preview.
     */
    View mainView;
    /**
     * 跳转到微店铺
     */
    public static void start3(Context context, String shopId) {
        // Callers pass the shop id as the shopId extra; onCreate turns a missing extra into an
        // empty string.
        Intent intent = new Intent(context, PublicShopActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate creates any views; the full-screen theme
        // is chosen only when translucent status is supported.
        setTheme(DeviceUtils.isTranslucentStatus()? R.style.AppTheme_FullScreen :R.style.AppTheme);
        // A missing extra becomes an empty string, so the preference key below and the presenter
        // request get a non-null id.
        shopId = getIntent().getStringExtra("shopId") == null ? "" : getIntent().getStringExtra("shopId");
        // The key is the prefix plus shopId, the same key cacheOutsideImage writes.
        outsideImageUrl = PreferencesUtils.getPreferenceWithDefault(this, "dist_outside_img"+shopId, "");
        super.onCreate(savedInstanceState);
        // Registration happens before initPresenter starts the first load, so a result posted
        // under publicShopHomeData can reach onHomeDataBack.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = getLayoutInflater();
        View preView = inflater.inflate(
                R.layout.public_shop_pre_view, null);
        initPreview(preView);
        // The main layout is inflated and bound now even though the preview is shown first, so
        // onHomeDataBack can fill its views whichever screen is visible.
        mainView = inflater.inflate(R.layout.public_shop_main,
                null);
        initMainView(mainView);
        setContentView(preView);
        initPresenter();
    }

    private void initPreview(View preView){
        previewImageView = (ImageView)preView.findViewById(R.id.iv_shop_preview);
        // Uses the URL cached from the last visit; onHomeDataBack later reloads this view with the
        // server's image.
        ImageLoaderUtils.loadShopPreview(this, outsideImageUrl, previewImageView);
        Button backBtn = (Button) preView.findViewById(R.id.btn_shop_preview_back);
        backBtn.setOnClickListener(this);
        preView.findViewById(R.id.btn_review_shop).setOnClickListener(this);
        // With translucent status the back button gets explicit params: a left margin from
        // activity_horizontal_margin and a top margin enlarged by APP.screenDensity, e.g. a 32 px
        // margin and a value of 24 give a top margin of 56.
        if (DeviceUtils.isTranslucentStatus()){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
            params.topMargin = DeviceUtils.isTranslucentStatus() ? margin + APP.screenDensity : margin;
            params.leftMargin = margin;
            backBtn.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shop_preview_back:
                this.finish();
                break;
            case R.id.btn_review_shop:
                playPreviewAnimation();
                break;
        }
    }

    /**
     * Scales the preview from its current size to double on both axes while fading alpha from 1 to
     * 0.2 over 500 ms; PublicShopAnimationTask is posted 400 ms in, so it runs 100 ms before the
     * animation ends.
     */
    private void playPreviewAnimation(){
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 2.0f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 2.0f);
        PropertyValuesHolder trans = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.2f);
        ObjectAnimator.ofPropertyValuesHolder(previewImageView, sx, sy,
                trans).setDuration(500).start();
        handler.postDelayed(new PublicShopAnimationTask(this), 400);
    }

    private void initPresenter() {
        presenter = new PublicShopPresenter(this);
        // The first load passes false, so onHomeDataBack sends no handler message for it.
        loadData(false);
    }

    /**
     * Stores the refresh flag before the request, so onHomeDataBack, which handles the answer, can
     * read it.
     */
    public void loadData(boolean refresh) {
        refreshing = refresh;
        presenter.loadShop(shopId);
    }


    private void initMainView(View view) {
        // Top padding is APP.screenDensity under translucent status and zero otherwise, matching
        // the extra offset given to the preview back button.
        view.findViewById(R.id.ll_container).setPadding(0, DeviceUtils.isTranslucentStatus() ? APP.screenDensity :0, 0, 0);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        backgroundView = (ImageView) view.findViewById(R.id.public_shop_bg);
        titleView = (TextView) view.findViewById(R.id.public_shop_title_tv);
        descriptionView = (TextView) view
                .findViewById(R.id.public_shop_description_tv);
        hotView = (TextView) view.findViewById(R.id.shop_hot_tv);
        goodsCountView = (TextView) view.findViewById(R.id.shop_goods_count_tv);
        focusCheckBox = (CheckBox) view.findViewById(R.id.cb_focus);
        tabLayout = (TabLayout) view
                .findViewById(R.id.shop_tablayout);
        viewPager = (ViewPager) view
                .findViewById(R.id.viewpager);
        // Whatever state a click leaves the checkbox in is overwritten by onFocusShop or
        // onCancelFocusShop when their events arrive.
        focusCheckBox.setOnClickListener(new PublicShopCheckListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the shop load result. It caches the preview URL first. During a refresh it sends
     * message 1 at once when tabs exist, or after 1000 ms when the bar list is null or empty. It
     * then binds the header views and replaces the pager adapter with one built from the new tabs.
     */
    @Subscriber(tag = "publicShopHomeData")
    private void onHomeDataBack(HomeShopBean shopBean) {
        homeData = shopBean;
        cacheOutsideImage(shopBean);
        if (refreshing && homeData != null) {
            if (homeData.getBar() == null || homeData.getBar().size() == 0) {
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
        // Only the first response reloads the preview, swapping the cached URL for the server's
        // current one.
        if (firstLoad){
            firstLoad = false;
            ImageLoaderUtils.loadShopPreview(this, shopBean.getShopInfo().getOutsideImg(), previewImageView);
        }
        focusCheckBox.setChecked(shopBean.isFocus());
        // The unfollow label is set only when the shop is followed; otherwise the text keeps
        // whatever it already shows.
        if (shopBean.isFocus()){
            focusCheckBox.setText("取消关注");
        }
        bindShopInfo(shopBean.getShopInfo(), shopBean.getClick_total(),
                shopBean.getTotal_goods());
        ArrayList<ShopTabBar> mTabBar = shopBean.getBar();
        // A new adapter is built on every response, so a refresh replaces all tab pages; the tab
        // layout is rebound to it below.
        pagerAdapter = new ShopPagerFmAdapter(getSupportFragmentManager(), mTabBar,
                shopBean.getShopId());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Stores the server's preview URL under the same key onCreate reads, so the next visit to this
     * shop starts with it; nothing is stored when the bean or its shop info is null.
     */
    private void cacheOutsideImage(HomeShopBean shopBean){
        if (null == shopBean || null == shopBean.getShopInfo()){
            return ;
        }
        PreferencesUtils.savePreference(this, "dist_outside_img"+shopId, shopBean.getShopInfo().getOutsideImg());
    }




    /**
     * Returns the tags of the last response, or null before any data has arrived.
     */
    public ArrayList<ShopTag> initFragments() {
        return homeData != null ? homeData.getTag() : null;
    }

    private void bindShopInfo(PublicShopInfo shopInfo, String click_total,
                              String goodsCount) {
        ImageLoaderUtils.loadUserLogo(getApplicationContext(),
                shopInfo.getFenxiao_simg(), logoView);
        // The background is loaded only for a non-empty top image; otherwise backgroundView keeps
        // its current drawable.
        if (!"".equals(shopInfo.getTopImg()) && shopInfo.getTopImg() != null) {
            ImageLoaderUtils.loadLandImage(getApplicationContext(),
                    shopInfo.getTopImg(), backgroundView);
        }
        titleView.setText(shopInfo.getFenxiao_dpname());
        descriptionView.setText(shopInfo.getFenxiao_descript());
        // Both counts are inserted into formatted string resources rather than shown raw.
        hotView.setText(StringUtils.formatWithString(getApplicationContext(),
                R.string.public_shop_hot_str_model, click_total));
        goodsCountView.setText(StringUtils.formatWithString(
                getApplicationContext(), R.string.public_shop_goods_count_model,
                goodsCount));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "publicShopFocus")
    private void onFocusShop(BaseResponse response) {
        if (response.isSuccess()) {
            focusCheckBox.setChecked(response.isSuccess());
            focusCheckBox.setText("取消关注");
            ToastUtils.showShort("关注成功!");
        } else {
            focusCheckBox.setChecked(response.isSuccess());
            focusCheckBox.setText("关注");
            ToastUtils.showShort("关注失败!");
        }
    }

    @Subscriber(tag = "publicShopFocusCancel")
    private void onCancelFocusShop(BaseResponse response) {
        if (response.isSuccess()) {
            focusCheckBox.setChecked(!response.isSuccess());
            focusCheckBox.setText("关注");
            ToastUtils.showShort("取消成功!");
        } else {
            focusCheckBox.setChecked(!response.isSuccess());
            focusCheckBox.setText("取消关注");
            ToastUtils.showShort("取消失败!");
        }
    }
}
