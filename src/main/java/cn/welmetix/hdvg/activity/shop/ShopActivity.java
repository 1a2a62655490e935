/*
 * Shows the distributor's shop-decoration screen: a collapsing header with the shop's name, logo,
 * background and counts, above category tabs whose pages list products. onCreate resolves shopId,
 * creates the presenter and binds views, and onResume reloads appearance and categories through
 * the presenter. The tab strip, tabAdapter and the categories list are kept in the same order, so
 * index i means the same category in all three. AppBar scrolling drives pull-to-refresh on the
 * current tab and hides or shows the add button. Every dialog is held in a field so onDestroy can
 * dismiss it and drop the reference.
 */
package cn.welmetix.hdvg.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseFragmentActivity;
import cn.welmetix.hdvg.activity.DistSettingActivity;
import cn.welmetix.hdvg.adapter.shop.ShopTabAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.shop.IndexChangeListener;
import cn.welmetix.hdvg.fragment.shop.ShopOtherProFrag;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.model.shop.InvitedDateEntity;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageOptions;
import cn.welmetix.hdvg.utils.user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 店铺装修
 */

public class ShopActivity extends BaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IndexChangeListener {

    //编辑模式
    private static final int MODE_EDIT = 0x01;
    // 浏览模式
    private static final int MODE_VIEW = 0X00;

    // 管理模式
    private static final int MODE_MANAGE = 0x02;

    // 当前状态
    private int layoutMode = MODE_EDIT;

    /**
     * Pager for the category pages; page changes go to pageListener, which is removed again in
     * onDestroy.
     */
    ViewPager viewPager;

    //tab 布局
    TabLayout tabLayout;

    /**
     * Toggling this box turns tab scrolling on or off for the current page.
     */
    CheckBox layoutChangeBox;

    //悬浮按钮
    FloatingActionButton fab;

    //tab 显示的商品列表
    ShopTabAdapter tabAdapter;

    // 当前选中的 tab
    int currentTab;

    /**
     * Dialog fields are assigned each time a dialog opens, replacing the previous instance, and
     * are cleared in dismissDialogs or dismissAddProduct.
     */
    private InsertTagDialog categoryPickerDialog;

    private ShareDialog shareDialog;

    private ShopStyleEditDialog styleEditDialog;

    private CategoriesDialog addProductDialog;

    private AppBarLayout appBarLayout;

    android.support.v7.app.AlertDialog dialog;

    CategoryEditDialog categoryEditDialog;
    CategoryAddDialog shopMoreDialog;
    // 上一次的 AppBar 偏移量
    private int scrollOffset;

    /**
     * Set only by updateDistInfo; while it is null, shareShop does nothing.
     */
    private Distributor distributor;


    ShopHomePresenter presenter;
   /**
    * Resolved once in onCreate by initShopId and passed to each tab fragment and to loadTotalInfo.
    */
   String shopId;

    @Override
    public void onClick(View v) {
        // In MODE_VIEW, the add-product link and the floating button open the same dialog; in
        // other modes the button's action differs (see onAddClick).
        switch (v.getId()) {
            case R.id.tv_preview:
                ShopPreviewActivity.startClearTop(this, true);
                break;
            case R.id.tv_share:
                shareShop();
                break;
            case R.id.fab_add:
                onAddClick();
                break;
            case R.id.tv_add_pro:
                showAddProductDialog(presenter, 0, "", "");
                break;
            case R.id.tv_setting:
                DistSettingActivity.start(this);
                break;
            case R.id.tv_editing_style:
                showStyleEditor();
                break;
            case R.id.ib_add:
                showMoreMenu();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A currentTab of -1 means no tab is selected, and nothing is forwarded then.
        if (currentTab != -1 && tabAdapter != null) {
            tabAdapter.setTabScrollEnabled(isChecked, currentTab);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 only when fully expanded and negative values as it collapses, so
        // the current tab may pull to refresh only with the header fully open.
        if (tabAdapter != null) {
            tabAdapter.setTabRefreshing(i == 0, currentTab);
        }
        updateFabVisibility(i);
    }


    @Override
    public void onIndexChanged(int index) {
        // The index is passed straight to setVisibility, so callers must send a View visibility
        // constant.
        layoutChangeBox.setVisibility(index);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        setTheme(DeviceUtils.isFullScreenSupported() ? R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_view);
        applyStatusBarTint(Color.WHITE);
        //注册事件处理器
        EventBus.getDefault().register(this);
        // shopId and the presenter must exist before initViews, because the delayed loader and the
        // tabs read them.
        initShopId();
        initPresenter();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            // Added here and removed in onPause, so offset callbacks arrive only while the screen
            // is in the foreground.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        updateDistInfo(UserManager.getUser());

        //加载外观及分类数据
        presenter.loadTotalInfo(shopId, this, null);

    }


    private void initShopId() {
        String id = getIntentShopId();
        // getIntentShopId never returns null, so a missing or empty extra falls back to the
        // logged-in user's id, or to "" when no user is signed in.
        if (id != null && id.isEmpty()) {
            User user = UserManager.getUser();
            if (user != null) {
                shopId = user.getUserId();
            } else {
                shopId = "";
            }
        } else {
            shopId = getIntentShopId();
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
        presenter = new ShopHomePresenter(this);
    }


    private void initViews() {
        setToolbarTitle("店铺装修");
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.tv_editing_style).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        // -1 is MATCH_PARENT, so the header content fills the width and is a third of the screen
        // width tall, for example 360 px on a 1080 px screen.
        findViewById(R.id.rl_content).setLayoutParams(new CollapsingToolbarLayout.LayoutParams(-1, APP.screenWidth / 3));
        findViewById(R.id.tv_add_pro).setOnClickListener(this);
        findViewById(R.id.ib_add).setOnClickListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        layoutChangeBox = (CheckBox) findViewById(R.id.ib_layout_change);
        // bindViews must run before the box's listener and the tabs, because it also fills the
        // header with zero counts through onInvitedDataResponse.
        bindViews();
        layoutChangeBox.setOnCheckedChangeListener(this);
        initFab();
        initViewPager();
        // The two fixed entries line up with the first two tabs before any server categories are
        // inserted.
        categories = buildDefaultCategories();
        // The handler is created on the main thread, so ShopDataLoader runs there 300 ms after the
        // views are set up.
        new Handler().postDelayed(new ShopDataLoader(this),300);

    }


    private TextView shopNameView;
    private TextView shopRemarkView;
    private ImageView logoView;
    private ImageView backgroundView;
    private TextView proCountView;
    private TextView collectCountView;
    private TextView clickCountView;

    private void bindViews() {
        shopNameView = (TextView) findViewById(R.id.tv_name);
        shopRemarkView = (TextView) findViewById(R.id.tv_shop_remark);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        backgroundView = (ImageView) findViewById(R.id.iv_shop_bg);

        proCountView = (TextView) findViewById(R.id.tv_pro_count);
        collectCountView = (TextView) findViewById(R.id.tv_collect_count);
        clickCountView = (TextView) findViewById(R.id.tv_click_count);
        // An all-zero entity shows "0" counts until the real data arrives on the
        // "shop_invited_data" event.
        onInvitedDataResponse(new InvitedDateEntity(0, 0, 0, 0, 0));
    }


    private View.OnLongClickListener longClickListener = new CategoryLongClickListener(this);

    @Subscriber(tag = "shop_invited_data")
    private void onInvitedDataResponse(InvitedDateEntity entity) {
            // The third argument is the digit count, so only the number gets the larger size; for
            // a count of 25 the text is "25\n商品" and chars 0 to 2 are styled.
            setCountText(proCountView, entity.getProCount() + "\n商品", String.valueOf(entity.getProCount()).length());
            setCountText(collectCountView, entity.getCollectCount() + "\n被收藏", String.valueOf(entity.getCollectCount()).length());
            setCountText(clickCountView, entity.getClickCount() + "\n热度", String.valueOf(entity.getClickCount()).length());
            ImageLoader.getInstance().displayImage(entity.getShopLogo(), logoView, ImageOptions.getDefault());
            shopNameView.setText(entity.getShopName());
            shopRemarkView.setText(entity.getDescript());
            // The half-size thumbnail shows first, and bg_shop_default covers both loading and a
            // failed or missing image.
            Glide.with(this).load(entity.getTopImg())
                    .thumbnail(0.5f)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.bg_shop_default)
                    .error(R.drawable.bg_shop_default)
                    .into(backgroundView);

    }

    //设置 count
    private void setCountText(TextView textView, String fullText, int lengthBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // Passing true makes the size 14 dip rather than pixels; the exclusive flags keep text
        // inserted at either edge unstyled.
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, lengthBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    private void initViewPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageListener);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    private ViewPager.OnPageChangeListener pageListener = new ShopPageChangeListener(this);

    private void initFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab_add);
        fab.setOnClickListener(this);
    }



    private List<CategoryEntity> buildDefaultCategories() {
        List<CategoryEntity> list = new ArrayList<>();
        list.add(0, new CategoryEntity(-1, "店铺首页", -1));// 首页
        list.add(1, new CategoryEntity(-1, "全部商品", -1));// 全部商品
        return list;
    }




    /**
     * Receives the category list from the server; its handling is in CategoryLoadCallback.
     */
    ResponseCallback<BaseResponse<CategoryWrapper>> categoryCallback = new CategoryLoadCallback(this);

    /**
     * Parallel to the tabs: setupTabs reads categories.get(i) for tab i, so it must have at least
     * as many entries as the tab strip.
     */
    List<CategoryEntity> categories;

    // 添加标签

    void addTab(String categorySortId, String categoryName, int index) {
        try {
            // The tab, the adapter page and the category entry are all inserted at the same index
            // to keep the three lists aligned.
            tabLayout.addTab(tabLayout.newTab().setText(categoryName), index);
            tabAdapter.addTab(index, categoryName, ShopOtherProFrag.newInstance(categorySortId, shopId,true));
            CategoryEntity entity = new CategoryEntity(Integer.valueOf(categorySortId), categoryName, index);
            categories.add(index, entity);
            tabAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(index);
            setupTabs();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    // 设置自定义 item
    final void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getText() == null)
                continue;
            String tabName = tab.getText().toString();

            TextView tabView = new TextView(this);
            tabView.setGravity(Gravity.CENTER);

            tabView.setTextColor(getResources().getColor(R.color.primary_text));
            tabView.setText(tabName);
            // Clearing first detaches any earlier custom view, so a repeated call replaces the
            // label instead of stacking views.
            tab.setCustomView(null);
            tab.setCustomView(tabView);

            if (tab.getCustomView() != null) {
                // The custom view's parent is the tab's own clickable container, and the
                // long-click listener is attached there together with its position and category.
                View v = (View) tab.getCustomView().getParent();
                // add tag, 重命名或删除
                v.setTag(R.id.position, i);
                v.setTag(R.id.entity, categories.get(i));
                v.setOnLongClickListener(longClickListener);
            }
        }
    }


    void setLayoutMode(int mode) {
        // The incoming values are swapped: 0 gives MODE_EDIT (1), 1 gives MODE_VIEW (0), and
        // anything else, such as 2 or 5, gives MODE_MANAGE.
        if (mode == 0) this.layoutMode = 1;
        else if (mode == 1) this.layoutMode = 0;
        else layoutMode = 2;
    }


    private void onAddClick() {
        switch (layoutMode) {
            case MODE_VIEW:
                showAddProductDialog(presenter, 0, "", "");
                break;
            case MODE_EDIT:
                showCategoryPicker();
                break;
            case MODE_MANAGE:
                // In manage mode the new product goes into the current tab's category, identified
                // by its sort id.
                showAddProductDialog(presenter, 2, tabAdapter.getTabSortId(currentTab), "");
                break;
            default:
                showAddProductDialog(presenter, 0, "", "");
                break;
        }
    }
    private void showStyleEditor() {
        styleEditDialog = new ShopStyleEditDialog(this, presenter);
        styleEditDialog.show();
    }

    private void showCategoryPicker() {
        categoryPickerDialog = new InsertTagDialog(this, new ShopItemListener(this));
        categoryPickerDialog.show();
    }

    private void showAddProductDialog(ShopHomePresenter presenter, int category, String shopsort, String name) {
        addProductDialog = new CategoriesDialog(this, presenter, category, shopsort, name);
        addProductDialog.show();
    }

    private void shareShop() {
            if (distributor == null) {
                return;
            }
            String path = "";
            // When the logo is already in the image loader's disk cache, its local file path is
            // passed; otherwise path stays "" and only the logo URL is passed.
            if (ImageLoader.getInstance().getDiskCache().get(distributor.getDistUserLogo()) != null) {
                path = ImageLoader.getInstance().getDiskCache().get(distributor.getDistUserLogo()).getPath();
            }
            shareDialog = new ShareDialog(this, R.style.MaterialDialogStyle, distributor.getShopName(), distributor.getDescription(),
                            distributor.getShopUrl(), path, distributor.getDistUserLogo(),
                    "这个店铺不错哦：" + distributor.getShopName() + "　点击查看：" + distributor.getShopUrl() + "|http://www.mall.example");
            shareDialog.show();
    }



    private void updateDistInfo(User user) {
        // The distributor and the header text change only when the user has distributor info, so a
        // missing value leaves the last shown values in place.
        if (user != null && user.getDistInfo() != null) {
            distributor = user.getDistInfo();
            if (distributor != null) {
                shopNameView.setText(distributor.getShopName());
                shopRemarkView.setText(distributor.getDescription());
                ImageLoader.getInstance().displayImage(distributor.getDistUserLogo(), logoView, ImageOptions.get(true));
            }
        }
    }

    private void showMoreMenu() {
        shopMoreDialog = new CategoryAddDialog(this);
        shopMoreDialog.setListener(new ShopCategoryAdder(this));
        shopMoreDialog.show();

    }
    private void unregisterPageListener() {
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
    }

    private void updateFabVisibility(final int offset) {
        // Offsets become more negative as the header collapses; from -10 to -40 the button hides,
        // and from -40 back to -20 it shows again.
        if (offset < scrollOffset) {
            if (fab.isShown())
                fab.hide();
        } else {
            if (!fab.isShown())
                fab.show();
        }
        // Kept so the next callback can compare and tell the scroll direction.
        scrollOffset = offset;
    }


    void showCategoryDeleteDialog(CategoryEntity entity, final int tabIndex) {
        // The delete and rename variants share the categoryEditDialog field, so only the latest
        // one is dismissed on destroy.
        categoryEditDialog = new CategoryEditDialog(this, new DeleteCategoryAction(this,entity,tabIndex));
    }

    void showCategoryEditDialog(CategoryEntity entity, final int tabIndex) {
        categoryEditDialog = new CategoryEditDialog(this, entity.getName(),new RenameCategoryAction(this,entity,tabIndex));
    }


    // 网络请求，添加分类tag
    void addCategoryTag(String name, String shopsort) {
        // On success, AddTagCallback gets the same name and sort id, which is needed to add the
        // matching tab.
        presenter.setTag("0", name, shopsort, this, new AddTagCallback(this,name,shopsort));
    }


    @Override
    protected void onDestroy() {
        //注销事件处理器
        EventBus.getDefault().unregister(this);
        // Cancels HTTP work tied to this activity, such as the loadTotalInfo call, so callbacks do
        // not reach a destroyed screen.
        HttpManager.getInstance().cancel(this);
        unregisterPageListener();
        dismissDialogs();
        dismissAddProduct();
        super.onDestroy();
    }

    private void dismissDialogs() {
        if (shopMoreDialog != null) {
            if (shopMoreDialog.isShowing())
                shopMoreDialog.dismiss();
            shopMoreDialog = null;
        }
        dismissCategoryPicker();
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (shareDialog != null) {
            if (shareDialog.isShowing())
                shareDialog.dismiss();
            shareDialog = null;
        }

        if (styleEditDialog != null) {
            if (styleEditDialog.isShowing())
                styleEditDialog.dismiss();
            styleEditDialog = null;
        }
        if (categoryEditDialog != null) {
            if (categoryEditDialog.isDialogShowing())
                categoryEditDialog.dismissDialog();
            categoryEditDialog = null;
        }
    }
    final void dismissCategoryPicker() {
        if (categoryPickerDialog != null) {
            if (categoryPickerDialog.isShowing())
                categoryPickerDialog.dismiss();
            categoryPickerDialog = null;
        }
    }

    private void dismissAddProduct() {
        if (addProductDialog != null) {
            if (addProductDialog.isShowing())
                addProductDialog.dismiss();
            addProductDialog = null;
        }
    }

    private String getIntentShopId() {
        // Maps a missing "shopId" extra to "", so callers never see null.
        return getIntent().getStringExtra("shopId") == null? "":getIntent().getStringExtra("shopId");
    }
}
