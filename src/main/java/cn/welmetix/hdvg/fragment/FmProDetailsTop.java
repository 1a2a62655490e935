/*
 * Shows the top part of a product details page: photo carousel, title with an activity tag,
 * prices, countdown, promotion tags, spec choice and shop info. Views are built in onCreateView,
 * and the product data arrives only through EventBus: a response posted under tag
 * onUpdateProDetailsTop fills every section through the bind methods. The events onUpdatePrice,
 * onSaveChecked and onPayInOriginPrice then adjust the price for a chosen SKU, keep the chosen
 * spec values, and swap the countdown back to the price row. proEntity and activityActive are set
 * while binding and are read by the click handlers and by the SKU price update. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.ProEvaluateActivity;
import cn.welmetix.hdvg.adapter.ImagePagerAdapter;
import cn.welmetix.hdvg.adapter.PromotionAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.dialog.SpecDialogFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.product.ProActivities;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.model.product.ProSku;
import cn.welmetix.hdvg.model.product.ProSpec;
import cn.welmetix.hdvg.model.product.Promotion;
import cn.welmetix.hdvg.model.product.SpecValueIds;
import cn.welmetix.hdvg.presenter.CollectionApi;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.widget.MyScrollView;
import cn.welmetix.hdvg.widget.ScrollListener;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Acts as the single click listener for its clickable rows and buttons, and onClick tells them
 * apart by view id.
 */
public class FmProDetailsTop extends BaseFragment implements View.OnClickListener {
    //头部图片滚动轮播
    private CircleIndicator indicator;
    private ViewPager photoPager;

    /**
     * Set by setData and read by the click handlers, which check it for null because clicks can
     * come before the first update event; onDestroy sets it back to null.
     */
    ProEntity proEntity;
    /**
     * Computed in bindProduct and read later by onUpdatePrice to decide whether an SKU price
     * replaces the main price or only the struck-through one.
     */
    private boolean activityActive;

    private RelativeLayout priceLayout, promoteLayout;

    private TextView priceText, originalPriceText;
    private TextView discountText;
    private TextView salesVolumeText;
    private TextView proNameText, introduceText;
    private TextView activityEndTimeText;

    private RelativeLayout specChooseLayout;
    private TextView specChooseText, goSelectText;

    private LinearLayout promoteTagContainer;
    private ListView promoteListView;
    private FrameLayout frameForClick;
    private ImageView arrowRightImage;
    private LinearLayout promoteListContainer;

    TextView proScoreText, serverScoreText, deliverScoreText, shopNameText, focusShopText;
    CollectionApi shopFocusManager;
    private CountdownView countdownView;


    /**
     * Starts empty and is replaced as a whole by onSaveCheckedValues; it is handed to the spec
     * dialog so the dialog opens with the values chosen last time.
     */
    private List<SpecValueIds> checkedSpecValues = new ArrayList<>();
    private LinearLayout countdownRoot;
    /**
     * Stored in onAttach, so it is set before onCreateView and every bind method that builds text
     * or views with it.
     */
    Context context;
    private CardView shopInfoCard;
    ResponseCallback responseCallback = new ProUnfocusCallback(this);

    public static FmProDetailsTop newInstance() {
        Bundle args = new Bundle();
        FmProDetailsTop fragment = new FmProDetailsTop();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registering here lets the subscriber methods be called until onDestroy; they all touch
     * views, so they depend on onCreateView having run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        // The context is kept before the super call so it is already set for everything that runs
        // after attachment.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_pro_details_top, container, false);
        // initViews runs first because it also creates shopFocusManager, which the focus button
        // depends on.
        initViews(view);
        initPromoteViews(view);
        initServiceTags(view);
        return view;
    }


    private void initViews(View view) {
        if (DeviceUtils.hasTranslucentStatus())
            ((RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).topMargin = APP.screenDensity;
        // Creates shopFocusManager by casting the context to BaseActivity, so the host activity
        // must be a BaseActivity or a ClassCastException is thrown here.
        applyAnimations();
        photoPager = (ViewPager) view.findViewById(R.id.asvp_photo);
        // The photo pager gets a fixed height of APP.screenWidth instead of the layout's own
        // height.
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.screenWidth);
        photoPager.setLayoutParams(imageLayout);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        initPriceViews(view);

        introduceText = (TextView) view.findViewById(R.id.tv_pro_introduce);
        proNameText = (TextView) view.findViewById(R.id.tv_pro_name);
        specChooseText = (TextView) view.findViewById(R.id.tv_spec_choose);
        goSelectText = (TextView) view.findViewById(R.id.tv_go_select);
        ((MyScrollView)view.findViewById(R.id.my_scrollview)).setOnScrollChangeCallback(scrollCallback);

        specChooseLayout = (RelativeLayout) view.findViewById(R.id.rl_spec_choose);
        specChooseLayout.setOnClickListener(this);
        view.findViewById(R.id.rl_product_evaluation).setOnClickListener(this);
        initCountdownViews(view);
        initShopViews(view);
    }


    private void initShopViews(View view) {
        shopInfoCard = (CardView) view.findViewById(R.id.card_shop_info);
        shopNameText = (TextView) view.findViewById(R.id.tv_shop_name);
        proScoreText = (TextView) view.findViewById(R.id.tv_eva_pro);
        serverScoreText = (TextView) view.findViewById(R.id.tv_eva_server);
        deliverScoreText = (TextView) view.findViewById(R.id.tv_eva_deliver);
        focusShopText = (TextView) view.findViewById(R.id.tv_focus_shop);
        focusShopText.setOnClickListener(this);
        // The focus button is shown only if the user was logged in when the view was created;
        // setData does not change its visibility.
        focusShopText.setVisibility(APP.isLoggedIn ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_go_shop).setOnClickListener(this);
    }

    private void initPriceViews(View view) {
        priceLayout = (RelativeLayout) view.findViewById(R.id.rl_price_layout);
        priceText = (TextView) view.findViewById(R.id.tv_pro_price);
        originalPriceText = (TextView) view.findViewById(R.id.tv_pro_original_price);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is added again next to
        // the strike-through.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        discountText = (TextView) view.findViewById(R.id.tv_discount);
        discountText.setVisibility(View.GONE);
        salesVolumeText = (TextView) view.findViewById(R.id.tv_pro_sales_volume);
    }

    private void initCountdownViews(View view) {
        countdownRoot = (LinearLayout) view.findViewById(R.id.ll_countdown_root);
        countdownView = (CountdownView) view.findViewById(R.id.countdown_view);
        view.findViewById(R.id.tv_activity_end_time);
        activityEndTimeText = (TextView) view.findViewById(R.id.tv_activity_end_time);
        // The clock icon is drawn at 20dp, larger than the 12dp service icons.
        setServiceIcon(activityEndTimeText, R.drawable.ic_access_time_orange_800_24dp, 20);
    }

    /**
     * Only a true value changes anything; it hides the countdown and shows the price row again,
     * undoing what bindCountdown did when an activity was present.
     */
    @Subscriber(tag = "onPayInOriginPrice")
    private void onPayInOriginPrice(boolean inOriginPrice) {
        if (inOriginPrice) {
            countdownRoot.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initPromoteViews(View view) {
        promoteLayout = (RelativeLayout) view.findViewById(R.id.rl_promote_layout);
        promoteTagContainer = (LinearLayout) view.findViewById(R.id.ll_promote_tag_container);
        promoteListContainer = (LinearLayout) view.findViewById(R.id.ll_promote_lv_container);
        promoteListView = (ListView) view.findViewById(R.id.lv_promote);
        frameForClick = (FrameLayout) view.findViewById(R.id.frame_for_click);
        arrowRightImage = (ImageView) view.findViewById(R.id.iv_arrow_right);
        promoteTagContainer.setOnClickListener(this);
        frameForClick.setOnClickListener(this);
    }

    private void bindProduct(ProEntity proEntity) {
        ProActivities activity = proEntity.getActivityDetail();
        if (activity != null) {
            String activityTag = proEntity.getActivityDetail().getTag();
            // The activity tag is put in front of the title, and the spans below cover only the
            // range from 0 to the tag's length, so the title keeps its normal style. For example,
            // a two-character tag with the title "Tea" gets the red background, white text and
            // 14dp size on characters 0 and 1 only.
            String finalTitle = activityTag + proEntity.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(finalTitle);
            // When the tag is empty, the combined text is just the title and no spans are added.
            if (!activityTag.isEmpty()) {
                BackgroundColorSpan bgSpansn = new BackgroundColorSpan(Color.parseColor("#F44740"));
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                builder.setSpan(bgSpansn, 0, activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(foreSpan, 0,
                        activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(sizeSpan, 0, activityTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            proNameText.setText(builder);
        } else {
            proNameText.setText(proEntity.getTitle());
        }
        introduceText.setText(proEntity.getSub_title());
        // The subtitle row is hidden when the subtitle is null or empty.
        introduceText.setVisibility(TextUtils.isEmpty(proEntity.getSub_title()) ? View.GONE : View.VISIBLE);
        salesVolumeText.setText(StringUtils.formatWithInt(APP.appContext, R.string.global_sale_count, proEntity.getSold_quantity()));
        // True only while the current time in seconds lies within the activity's start and end,
        // both inclusive. For example, start 100, end 200 and now 150 gives true; now 250 gives
        // false.
        activityActive = activity != null && activity.getStartTime() <= DateUtils.currentSeconds() && activity.getEndTime() >= DateUtils.currentSeconds();
        bindPrice(proEntity, activity);
    }

    /**
     * With an activity, the activity price is the main price and its regular price is shown struck
     * through; without one, the product price and its market price are used instead.
     */
    private void bindPrice(ProEntity proEntity, ProActivities activity) {
        if (activity != null) {
            priceText.setText(StringUtils.buildCashText(context, activity.getActivity_price()));
            originalPriceText.setText(StringUtils.buildCashText(APP.appContext, activity.getPrice()));
        } else {
            priceText.setText(StringUtils.buildCashText(context, proEntity.getPrice()));
            originalPriceText.setText(StringUtils.buildCashText(APP.appContext, proEntity.getMkt_price()));
        }
    }

    /**
     * Whenever an activity exists, the countdown row replaces the price row, and the remaining
     * seconds are turned into milliseconds for the countdown view.
     */
    private void bindCountdown(ProActivities activity) {
        if (activity != null) {
            // Before the start the label counts down to the start, and otherwise to the end. For
            // example, start 1000 and now 900 counts down from (1000 - 900) * 1000 = 100000 ms.
            activityEndTimeText.setText(activity.getStartTime() > DateUtils.currentSeconds() ? "距离活动开始还有:" : "距离活动结束还有:");
            if (activity.getStartTime() > DateUtils.currentSeconds())
                countdownView.start((activity.getStartTime() - DateUtils.currentSeconds()) * 1000L);
            else
                countdownView.start((activity.getEndTime() - DateUtils.currentSeconds()) * 1000L);
            countdownRoot.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);

        } else {
            countdownRoot.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is shown, and the previous adapter stays, when the entity or its image list is null.
     */
    private void bindImages(ProEntity proEntity) {
        if (proEntity != null && proEntity.getImages() != null)
            showImages(proEntity.getImages());
    }


    /**
     * 展示轮播大图列表
     *
     * @param images 大图链接列表
     */
    private void showImages(List<String> images) {
        // A new adapter is built on every call and the indicator is bound to the pager again, so
        // it matches the new page count.
        ImagePagerAdapter adapter = new ImagePagerAdapter(context);
        adapter.setImageUrls(images);
        photoPager.setAdapter(adapter);
        indicator.setViewPager(photoPager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills every section from one response in a fixed order. response.getData() is used without a
     * null check, so the first two bind calls need a non-null entity.
     */
    @Subscriber(tag = "onUpdateProDetailsTop")
    private void setData(BaseResponse<ProEntity> response) {
        ProEntity entity = response.getData();
        this.proEntity = entity;
        bindSpecVisibility(entity);
        bindProduct(entity);
        bindImages(entity);
        bindPromotions(entity);
        bindCountdown(entity.getActivityDetail());
        bindShopInfo(entity);

    }

    private void bindShopInfo(ProEntity entity) {
        if (entity != null) {
            // entity.showShopInfo() decides whether the whole shop card is visible; the texts are
            // filled either way.
            shopInfoCard.setVisibility(entity.showShopInfo() ? View.VISIBLE : View.GONE);
            shopNameText.setText(entity.getShopName());
            proScoreText.setText(String.format(getString(R.string.pro_score), entity.getProScore()));
            serverScoreText.setText(String.format(getString(R.string.server_score), entity.getServerScore()));
            deliverScoreText.setText(String.format(getString(R.string.deliver_score), entity.getDeliverScore()));
            // The button reads "remove from collection" when the shop is already collected and
            // "collect shop" otherwise, as it stood when the data was bound.
            if (entity.isFocusShop())
                focusShopText.setText("取消收藏");
            else
                focusShopText.setText("收藏店铺");
        } else {
            shopInfoCard.setVisibility(View.GONE);
        }

    }

    private void bindSpecVisibility(ProEntity proEntity) {
        // The spec row is shown only when the product has a spec description list.
        specChooseLayout.setVisibility(proEntity.getSpec_desc() == null ? View.GONE : View.VISIBLE);
    }

    private void bindPromotions(ProEntity proEntity) {
        List<Promotion> promotions = proEntity.getPromotion();
        // The section is shown only when the promotion list has entries.
        if (promotions != null && promotions.size() > 0 && !promotions.toString().equals("[]")) {
            // A single promotion that has already ended hides the section. With two or more
            // promotions the section stays visible, and addPromotionTags skips the ended ones one
            // by one.
            if (promotions.size() == 1) {
                if (promotions.get(0).getEnd_time() < DateUtils.currentSeconds()) {
                    promoteLayout.setVisibility(View.GONE);
                } else {
                    promoteLayout.setVisibility(View.VISIBLE);
                }
            } else {
                promoteLayout.setVisibility(View.VISIBLE);
            }
            addPromotionTags(promoteTagContainer, promotions);
        } else {
            promoteLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 添加商品优惠标签条目（只显示优惠对应的tag文字内容）
     *
     * @param container 父容器
     * @param promotion 优惠列表
     */
    private void addPromotionTags(LinearLayout container, List<Promotion> promotion) {

        // One LayoutParams object with a 10-pixel left margin is shared by every tag view.
        LinearLayout.LayoutParams tagParams;
        tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = 10;
        container.removeAllViews();
        if (promotion.size() > 0) {
            for (int i = 0; i < promotion.size(); i++) {
                // Expired promotions are skipped, so only promotions still running get a tag,
                // whatever their order in the list.
                if (promotion.get(i).getEnd_time() < DateUtils.currentSeconds()) {
                    continue;
                }
                TextView promoteTagText = new TextView(context);
                promoteTagText.setText(promotion.get(i).getPromotion_tag());
                promoteTagText.setBackgroundResource(R.drawable.bg_shape_peomot_btn);
                promoteTagText.setTextColor(context.getResources().getColor(R.color.white));
                promoteTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Horizontal padding is converted from 5dp, while the vertical padding of 5 is in
                // raw pixels.
                promoteTagText.setPadding(ScreenUtils.dpToPx(context, 5), 5, ScreenUtils.dpToPx(context, 5), 5);
                // The container is cleared before the loop, so each call shows only the tags of
                // the current promotions.
                container.addView(promoteTagText);
                promoteTagText.setLayoutParams(tagParams);
            }
        }
    }

    /**
     * Keeps the list reference exactly as posted, so the next spec dialog receives this same list.
     */
    @Subscriber(tag = "onSaveChecked")
    private void onSaveCheckedValues(List<SpecValueIds> specValueIdses) {
        this.checkedSpecValues = specValueIdses;
    }

    /**
     * Updates the price for the chosen SKU using activityActive from the last bind, then shows the
     * SKU's spec text in the spec row.
     */
    @Subscriber(tag = "onUpdatePrice")
    private void onUpdatePrice(ProSku sku) {
        bindSkuPrice(activityActive, sku);
        showSelectedSpec(sku.getSpec_info());
    }

    /**
     * During an active activity, the activity price stays and only the struck-through text changes
     * to the SKU price. Otherwise the main and struck-through texts become the SKU price and
     * market price.
     */
    private void bindSkuPrice(boolean activity, ProSku sku) {
        if (activity)
            originalPriceText.setText(StringUtils.buildCashText(context, sku.getPrice()));
        else {
            priceText.setText(StringUtils.buildCashText(context, sku.getPrice()));
            originalPriceText.setText(StringUtils.buildCashText(context, sku.getMkt_price()));
        }
        postSkuUpdate(sku);

    }

    private void postSkuUpdate(ProSku sku) {
        // Posts the same SKU again under tag onUpdateSkuId, so other subscribers learn the chosen
        // SKU after the price has been updated here.
        EventBus.getDefault().post(sku, "onUpdateSkuId");
    }

    private void showSelectedSpec(String specInfo) {
        // An empty spec text leaves the "go select" prompt and the old text as they are.
        if (!TextUtils.isEmpty(specInfo)) {
            goSelectText.setVisibility(View.GONE);
            specChooseText.setText(String.format(context.getString(R.string.selected_spec), specInfo));
        }
    }

    @Override
    public void onClick(View v) {
        // The evaluation and spec rows check proEntity here, while toggleFocus and openShop do
        // their own null checks.
        switch (v.getId()) {
            case R.id.frame_for_click:
                togglePromotePanel();
                break;
            case R.id.rl_spec_choose:
                if (proEntity != null)
                    showSpecDialog(proEntity.getSpec_desc());
                break;
            case R.id.rl_product_evaluation:
                if (proEntity != null)
                    openEvaluate();
                break;
            case R.id.tv_focus_shop:
                toggleFocus(proEntity);
                break;
            case R.id.tv_go_shop:
                openShop(proEntity);
                break;
        }
    }

    private void openShop(ProEntity proEntity) {
        // Opens a web page for the shop by adding the shop id as a query parameter to a fixed shop
        // page address, with the shop name as the title.
        if (proEntity != null && !proEntity.getShopId().isEmpty()) {
            IntentUtils.openWebPage(context, "https://www.shop.example/shopcenter.html?shop_id=" + proEntity.getShopId(), proEntity.getShopName());
        }

    }

    private void applyAnimations() {
        shopFocusManager = new CollectionApi((BaseActivity) context);
    }

    private void toggleFocus(ProEntity proEntity) {
        if (proEntity != null) {
            // An already collected shop first asks for confirmation in a dialog; otherwise a
            // collection request is sent with a callback that holds this fragment and the entity.
            if (proEntity.isFocusShop()) {
                showUnfocusDialog(proEntity.getShopId());
            } else
                shopFocusManager.addShopCollection(proEntity.getShopId(), this, new ProFocusCallback(this, proEntity));
        }
    }

    private void showUnfocusDialog(String shopId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("请选择操作");
        // The confirm listener is given the shop id, so the dialog does not need proEntity when it
        // is tapped.
        builder.setPositiveButton("取消收藏", new ProDialogConfirmListener(this,shopId));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }



    /**
     * 前往评价页
     */
    private void openEvaluate() {
        Intent intent = new Intent(context, ProEvaluateActivity.class);
        // The evaluation screen receives the product's item id under the extra key "proId".
        intent.putExtra("proId", proEntity.getItem_id());
        startActivity(intent);
    }

    /**
     * 点击显示或隐藏优惠条目列表
     */
    private void togglePromotePanel() {
        // The tag row and the full list take turns being visible. The arrow points at 90 degrees
        // when collapsed and 270 when expanded, and every expand builds a new adapter from
        // proEntity's promotions.
        if (promoteListContainer.getVisibility() == View.VISIBLE) {
            arrowRightImage.setRotation(90);
            promoteListContainer.setVisibility(View.GONE);
            promoteTagContainer.setVisibility(View.VISIBLE);
        } else {
            arrowRightImage.setRotation(270);
            promoteListContainer.setVisibility(View.VISIBLE);
            promoteTagContainer.setVisibility(View.GONE);
            PromotionAdapter promotionAdapter = new PromotionAdapter(context, proEntity.getPromotion());
            promoteListView.setAdapter(promotionAdapter);
        }

    }

    public void showSpecDialog(List<ProSpec> spec_desc) {
        if (spec_desc != null) {
            // The dialog gets the current product, its specs and the saved checked values, and is
            // shown on the child fragment manager.
            SpecDialogFragment fragment = SpecDialogFragment.newInstance(proEntity, spec_desc, checkedSpecValues);
            fragment.show(getChildFragmentManager(), "specDialogFragment");
        } else {
            // Without spec data, a toast is shown instead of the dialog.
            ToastUtils.showShort(getString(R.string.no_spec_data));
        }

    }

    /**
     * 添加服务条目图标提示样式
     *
     * @param view 服务条目TextView，通过设置图标到其左侧设置
     */
    private void setServiceIcon(TextView view, int resId, int sizeDp) {
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            // The icon is sized to a square of sizeDp converted to pixels, with 5dp of padding
            // before the text; a null drawable leaves the text without an icon.
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, sizeDp), ScreenUtils.dpToPx(context, sizeDp));
            view.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 5));
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 初始化服务条目标签
     *
     * @param view 服务图标列表父容器
     */
    private void initServiceTags(View view) {
        // The three service labels each get a 12dp icon on their left.
        setServiceIcon((TextView) view.findViewById(R.id.shoppe_protection_tv), R.drawable.ic_serving_shoppe_protection, 12);
        setServiceIcon((TextView) view.findViewById(R.id.fast_delivery_tv), R.drawable.ic_serving_fast_delivery, 12);
        setServiceIcon((TextView) view.findViewById(R.id.seven_days_return_tv), R.drawable.ic_serving_seven_days_exchange, 12);
    }



    /**
     * A field initializer runs when the fragment is constructed, so this listener already exists
     * when initViews hands it to the scroll view.
     */
    ScrollListener scrollCallback = new ProScrollChangeListener(this);

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the registration in onCreate, and asks HttpManager
        // to cancel by this fragment as tag.
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancelTag(this);
        if (proEntity != null)
            proEntity = null;
        super.onDestroy();
    }

}
