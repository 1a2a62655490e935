/*
 * Shows a promotion's goods in a two-column grid under a header image, title and countdown, all
 * taken from the intent extras that newIntent packs. A sort bar tab sets sortOrder, and loading
 * runs through ActivityPresenter and an ActivityDetailHandler that receives message 1 for the next
 * page and message 2 for a re-sort. Results arrive as EventBus events that replace or append
 * adapter items and advance page, while errors and null responses turn the load-more footer into
 * an end notice. Setup order matters because onTabClick checks whether the adapter exists yet.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.promotion.ActivityListAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.promotion.ActivityItemResponse;
import cn.welmetix.hdvg.presenter.ActivityPresenter;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;
import cn.welmetix.hdvg.widget.sortbar.OnTabClickListener;
import cn.welmetix.hdvg.widget.sortbar.SortBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ActivityDetailListActivity extends BaseActivity
        implements LoadMoreListener, OnTabClickListener {

    ActivityListAdapter adapter;

    ImageView headImage;

    ActivityPresenter presenter;//ActivityPresenter 获取接口返回信息

    AutoLoadRecyclerView recyclerView;

    private View footerView;

    TextView footerText;

    ProgressBar footerProgress;

    /**
     * Number of the next page to load. It starts at 1, and only onResponse increments it, once for
     * each non-empty result.
     */
    int page = 1;

    /**
     * Set by onTabClick through sortOrderFor; it stays null until the first tab click.
     */
    String sortOrder;

    /**
     * Receives message 1 from onLoadMore and message 2 from onTabClick.
     */
    private Handler handler = new ActivityDetailHandler(this);

    private OnItemClickListener loadMoreListener = new ActivityDetailItemClickListener(this);

    /**
     * Packs the extras that the getters below read back; startTime and endTime are in seconds,
     * since initRecycler compares them with DateUtils.currentSeconds.
     */
    public static Intent newIntent(Context context, String activityId, String activityTitle,
                                   String activityImage, long startTime, long endTime) {
        Intent intent = new Intent(context, ActivityDetailListActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("activityName", activityTitle);
        intent.putExtra("activityImg", activityImage);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        return intent;
    }

    /**
     * Each string getter returns "" instead of null when its extra is missing.
     */
    private String getActivityId() {
        return getIntent().getStringExtra("activityId") == null ?
                "" : getIntent().getStringExtra("activityId");
    }

    private String getActivityImage() {
        return getIntent().getStringExtra("activityImg") == null ?
                "" : getIntent().getStringExtra("activityImg");
    }

    private String getActivityName() {
        return getIntent().getStringExtra("activityName") == null ?
                "" : getIntent().getStringExtra("activityName");
    }

    /**
     * The time getters return -1 when the extra is missing, and initRecycler treats that as no
     * countdown.
     */
    private long getEndTime() {
        return getIntent().getLongExtra("endTime", -1);
    }

    private long getStartTime() {
        return getIntent().getLongExtra("startTime", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item_list_main);
        EventBus.getDefault().register(this);
        initViews(savedInstanceState);
    }

    /**
     * On devices that support transitions, the first TextView child of the inherited toolbar gets
     * the shared element name, and the loop stops there.
     */
    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        if(DeviceUtils.isSupportTransition()){
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof TextView) {
                    toolbar.getChildAt(i).setTransitionName("actTitleShareEle");
                    return;
                }
            }
        }

    }

    /**
     * initAdapter must run after initRecycler, which finds recyclerView and sets up the sort bar
     * that the adapter == null check in onTabClick relies on.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initPresenter();
        initRecycler();
        initAdapter();
    }

    private void initPresenter() {
        presenter = new ActivityPresenter(this, getActivityId());
    }

    private void initAdapter() {

        adapter = new ActivityListAdapter(this);

        jp.wasabeef.recyclerview.a.a animationAdapter = new jp.wasabeef.recyclerview.a.a(adapter);

        // Each row has two spans, and ActivityDetailSpanSizeLookup decides how many of them each
        // position takes.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        manager.setSpanSizeLookup(new ActivityDetailSpanSizeLookup(this));

        animationAdapter.a(true);

        animationAdapter.a(new OvershootInterpolator());

        animationAdapter.a(300);

        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());

        recyclerView.setAdapter(animationAdapter);

        recyclerView.setLayoutManager(manager);

        recyclerView.setLoadMoreListener(this);

        // The footer is inflated against the recycler to get its layout params but is not
        // attached; onLoadMore adds it when paging starts.
        footerView = LayoutInflater.from(ActivityDetailListActivity.this)
                .inflate(R.layout.load_more_footer, recyclerView, false);

        footerText = (TextView) footerView.findViewById(R.id.loading_tv);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);
    }

    void showTitle(String title) {
        setToolbarTitle(title);
    }

    private void initSortBar() {
        SortBar sortBar = (SortBar) findViewById(R.id.sort_bar);
        sortBar.setOnTabClickListener(this);
        sortBar.selectDefault();
    }

    private void initRecycler() {
        showTitle(getActivityName());
        initSortBar();
        initHeadImage();
        recyclerView = (AutoLoadRecyclerView) findViewById(R.id.act_detail_recycler);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(loadMoreListener);
        CountdownView countdownView =
                (CountdownView) findViewById(R.id.countdown_view_details);
        if (DeviceUtils.isSupportTransition()) {
            headImage.setTransitionName("actShareEle");
            countdownView.setTransitionName("actStimeShareEle");
        }
        ImageLoaderUtils.loadLandImageCrop(this, getActivityImage(), headImage);
        // Counts down only when both times were given: to the start if it is still ahead,
        // otherwise to the end. Seconds are scaled to milliseconds, so a start 90 s away gives
        // 90000.
        if (getStartTime() != -1 && getEndTime() != -1) {
            countdownView.setVisibility(View.VISIBLE);
            if (getStartTime() > DateUtils.currentSeconds()) {
                countdownView.start(
                        (getStartTime() - DateUtils.currentSeconds()) * 1000);
            } else {
                countdownView.start(
                        (getEndTime() - DateUtils.currentSeconds()) * 1000);
            }
        }
    }

    /**
     * The height is the screen width times the ratio rounded to two places, 0.40, so a 1080 px
     * wide screen gives 432 px. Locale.US keeps a dot as the decimal separator so Double.valueOf
     * can parse the formatted text, and a width of -1 means MATCH_PARENT.
     */
    private void initHeadImage() {
        headImage = (ImageView) findViewById(R.id.iv_activity_head);
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        double width = APP.screenWidth;

        double height = Double.valueOf(df.format(0.40336134453781514)) * width;

        CollapsingToolbarLayout.LayoutParams layoutParams =
                new CollapsingToolbarLayout.LayoutParams(-1, (int) height);

        headImage.setLayoutParams(layoutParams);
    }

    /**
     * Loading always ends first. A non-empty page advances page and either replaces the list
     * (isNew false) or appends to it (isNew true); a null response shows the end footer, while an
     * empty content list changes nothing else.
     */
    @Subscriber(tag = "activityItemListGetSuccess")
    private void onResponse(ActivityItemResponse response) {
        recyclerView.loadComplete();
        if (response != null) {
            if (response.getContent() != null && response.getContent().size() > 0) {
                //page增加
                page++;
                if (!response.isNew()) {
                    adapter.clearItems();
                    adapter.addItems(response.getContent());
                } else {
                    adapter.addItems(response.getContent());
                }
            }
        } else {
            //加载空数据
            footerText.setText("没有更多了...");
            footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Errors change the footer only while a load-more is running; at any other time they are
     * ignored here.
     */
    @Subscriber(tag = "eventErrorItemActivities")
    private void onError(String errorMessage) {
        if (recyclerView.isLoadingMore()) {
            recyclerView.loadComplete();
            footerText.setText("没有更多了...");
            footerProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabClick(int position) {
        setSortOrder(sortOrderFor(position));
        //如果页面没有复杂动画跳转进来
        // Only the default tab, picked while the screen is made (before the adapter), loads the
        // activity's info with its first page; a later tab reloads the list like the one below.
        if (getActivityImage().isEmpty() && adapter == null)
            requestList();
        else {
            // Message 2 reaches the handler after 300 ms; onDestroy removes it if the activity
            // closes first.
            handler.sendEmptyMessageDelayed(2, 300);
        }
    }

    /**
     * Maps tabs 1 to 6 to column and direction strings; any other position, including 0, falls
     * back to "item_id desc", the same as tab 1.
     */
    private String sortOrderFor(int id) {
        String result;
        switch (id) {
            case 1:
                result = "item_id desc";
                break;

            case 2:
                result = "item_id asc";
                break;

            case 3:
                result = "sales_count desc";
                break;

            case 4:
                result = "sales_count asc";
                break;
            case 5:
                result = "activity_price desc";
                break;
            case 6:
                result = "activity_price asc";
                break;

            default:
                result = "item_id desc";
                break;
        }
        return result;
    }

    private void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }


    /**
     * Puts the footer into its loading state, showing the progress bar only if it is hidden, then
     * sends message 1 to the handler at once for the next page.
     */
    @Override
    public void onLoadMore() {

        footerText.setVisibility(View.VISIBLE);
        footerText.setText("加载中...");
        if (!footerProgress.isShown()) {
            footerProgress.setVisibility(View.VISIBLE);
        }
        recyclerView.addFooter(footerView);

        handler.sendEmptyMessage(1);
    }

    /**
     * Loads the activity info through the presenter, with an ActivityDetailCallback bound to this
     * screen receiving the result.
     */
    private void requestList() {
        presenter.loadActivityInfo(new ActivityDetailCallback(this));
    }

    /**
     * Pending handler messages are removed so that a delayed re-sort or page load cannot run after
     * destroy, and HttpManager is asked to cancel the work tied to this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancel(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
