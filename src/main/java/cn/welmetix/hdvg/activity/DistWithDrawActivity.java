/*
 * Shows a paged list of withdrawal records in a RecyclerView. onCreate applies the theme, builds
 * the toolbar and the list with its WithdrawAdapter, and then posts a WithdrawPageLoader that runs
 * 400 ms later. loadRecords sends a signed request tagged with this Activity, and
 * WithdrawListCallback handles the response. onDestroy cancels the requests that carry this tag.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.dist.WithdrawAdapter;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 提现明细Activity
 */
public class DistWithDrawActivity extends BaseActivity {
    WithdrawAdapter adapter;

    TextView emptyView;

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses its attributes. Setting it afterwards would leave the views styled by the manifest
        // theme.
        setTheme(R.style.DistProTheme);
        super.onCreate(savedInstanceState);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_5), true);
        setContentView(R.layout.dist_cash_details);

        initViews(savedInstanceState);
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        // The toolbar is recolored after the base class sets the title, so it matches the status
        // bar color chosen in onCreate.
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_5));
        // The transition name is set only when DeviceUtils.isLollipop() returns true.
        if (DeviceUtils.isLollipop()) {
            toolbar.setTransitionName("distAction");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupViews();

        // The loader is given this Activity. The Handler is created on the main thread, so the
        // loader runs there once the 400 ms delay has passed.
        new Handler().postDelayed(new WithdrawPageLoader(this), 400);
    }

    private void setupViews() {
        setToolbarTitle(getString(R.string.dist_cash_details));
        initRecyclerView();
    }

    private void initRecyclerView() {
        emptyView = (TextView) findViewById(R.id.tv_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(DistWithDrawActivity.this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WithdrawAdapter(DistWithDrawActivity.this);
        recyclerView.setAdapter(adapter); // 将Adapter属性添加到 RecycleView中
    }

    /**
     * Both numbers go out as decimal strings, for example page 2 of 20 becomes page_no "2" and
     * page_size "20". The map then passes through SignUtils.signParams with the API method name
     * before it is posted.
     */
    void loadRecords(int pageNo, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(pageSize));

        HttpManager.post()
                .params(SignUtils.signParams(map, "hdapi.topd.cashedRecord"))
                .tag(this)
                .build()
                .execute(new WithdrawListCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled by the same tag that loadRecords sets, before the base class
        // tears down the Activity.
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
