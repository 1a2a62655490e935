/*
 * Loads the time-limited sale for one widget id and shows its sessions as tabs, each backed by a
 * LimitedBuyFrag, with a countdown for the chosen session. start puts the cached user id into the
 * "widgetsId" extra, and initViews reads it to send one signed request for page 1.
 * LimitedBuyCallback handles the reply and LimitedBuyPageListener handles page changes; both are
 * given this activity. setupTabs, showCountdown and the package-private view fields are what they
 * can reach from this package. The page listener is added when the views are bound and removed in
 * onDestroy.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.LimitedBuyTabAdapter;
import cn.welmetix.hdvg.fragment.LimitedBuyFrag;
import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyTabs;
import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyWrapper;
import cn.welmetix.hdvg.storage.StorageSettings;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class LimitedBuyActivity extends BaseActivity {
    LimitedBuyWrapper limitedBuyWrapper;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout timeContainer;
    private TextView startTimeText;
    private CountdownView countdownView;
    LinearLayout dataContainer;
    TextView   emptyText;
    private TextView tipText;


    /**
     * Built at construction time with a reference to this activity, so it already exists when
     * initViews registers it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener=new LimitedBuyPageListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, LimitedBuyActivity.class);
        // The widget id sent is whatever user id is cached at the moment of the call.
        intent.putExtra("widgetsId", StorageSettings.cachedUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.limited_buy);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
        requestLimitedBuy(getWidgetsId());
    }

    private String getWidgetsId() {
        // A missing extra becomes an empty string, so neither the request parameter nor the
        // fragments receive null.
        return getIntent().getStringExtra("widgetsId") == null
                ? ""
                : getIntent().getStringExtra("widgetsId");
    }

    private void initViews() {
        setToolbarTitle(getString(R.string.buy_in_limited_time));
        dataContainer = (LinearLayout) findViewById(R.id.ll_data_container);
        emptyText = (TextView) findViewById(R.id.tv_null);
        tipText = (TextView) findViewById(R.id.tv_tip);
        timeContainer = (RelativeLayout) findViewById(R.id.rl_time_container);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        countdownView = (CountdownView) findViewById(R.id.countdown_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps one page alive on each side of the current one; for example, on tab 2 of 5, tabs 1
        // and 3 stay loaded.
        viewPager.setOffscreenPageLimit(1);

    }


    void showCountdown(LimitedBuyWrapper limitedBuyWrapper, int position) {
        List<LimitedBuyTabs> tabs = limitedBuyWrapper.getTabList();
        if (tabs != null && tabs.size() > 0) {
            // position must be a valid index into the tab list. The times are in seconds: they are
            // compared with DateUtils.currentSeconds and multiplied by 1000 for the countdown and
            // the date text.
            long startTime = tabs.get(position).getStartTime();
            long endTime = tabs.get(position).getEndTime();
            // A start or end of 0 or -1 hides the whole time row and returns without touching the
            // countdown.
            if (startTime == -1 || endTime == -1 || startTime == 0 || endTime == 0) {
                timeContainer.setVisibility(View.GONE);
                return;
            }
            SimpleDateFormat timeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            long currentTime = DateUtils.currentSeconds();
            //开场
            if (startTime > currentTime) {
                // Before the session opens, the countdown runs to its start. For example, a start
                // 600 s after now gives 600000 ms and the "time to opening" label.
                long leftTime = startTime - currentTime;
                countdownView.start(leftTime * 1000);
                tipText.setText("距开场");

            } else {
                //结束
                long afterTime = endTime - currentTime;
                // Once the session has started, the countdown targets the end time instead, with
                // the "time to end" label.
                tipText.setText("距结束");
                countdownView.start(afterTime * 1000);
            }
            // The date shown is always the session start, as month-day hour:minute under the China
            // locale.
            startTimeText.setText(DateUtils.formatTime(startTime * 1000, timeFormatter));
            countdownView.setVisibility(View.VISIBLE);
            timeContainer.setVisibility(View.VISIBLE);
        }
    }


    private void requestLimitedBuy(String widgetId) {
        Map<String, String> params = new HashMap<>();
        params.put("widgetsId", widgetId);
        // Only the first page is ever requested here.
        params.put("curPage", String.valueOf(1));
        // SignUtils builds the signed URL from these parameters and the API method name.
        String url = SignUtils.buildUrl(params, "hdapi.widgets.app_bh2");
        // The request is tagged with this activity, and the callback gets a reference to it so it
        // can fill in the screen.
        HttpManager.newRequest()
                .url(url)
                .tag(this)
                .build()
                .enqueue(new LimitedBuyCallback(this));
    }

    void setupTabs(LimitedBuyWrapper list) {
        List<LimitedBuyTabs> tabs = list.getTabList();
        List<String> titles = new ArrayList();
        List<Fragment> movies = new ArrayList<>();
        // With a null or empty tab list no adapter is set and the pager stays blank.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                // Fragments and titles are filled at the same index, so tab i is labelled with the
                // name of the session whose activity id its fragment loads.
                movies.add(i, LimitedBuyFrag.newInstance(getWidgetsId(), tabs.get(i).getActivityId()));
                titles.add(i,tabs.get( i).getActivityName());
            }
            LimitedBuyTabAdapter mAdapter = new LimitedBuyTabAdapter(getSupportFragmentManager(), movies, titles.toArray(new String[tabs.size()]));
            viewPager.setAdapter(mAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(mAdapter);
        }
    }

    private void removePageListener(){
        // The null checks cover a teardown that happens before initViews has bound the pager.
        if(viewPager!=null&&pageChangeListener!=null){
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }


    @Override
    protected void onDestroy() {
        removePageListener();
        super.onDestroy();
    }

}
