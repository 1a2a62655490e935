/*
 * Lists the user's order cancellations in an expandable list. initViews creates a
 * DealListNavigator, sets up the list and then fetches a page through a signed
 * "hdapi.trade.cancelList" request answered by DealCancelHistoryCallback. The navigator blocks
 * group clicks, sends load-more events to onLoadMore and binds child clicks to the adapter. The
 * loading flag keeps onLoadMore from starting a second request while it is set. Tapping a row's
 * cancel-status view opens DealCancelDetailsActivity for that group's cancel id.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.deal.CancelHistoryAdapter;
import cn.welmetix.hdvg.fragment.deal.DealListNavigator;
import cn.welmetix.hdvg.fragment.deal.LoadMoreCallback;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DealCancelHistoryActivity extends BaseActivity implements View.OnClickListener, LoadMoreCallback {
    ExpandableListView listView;
    TextView emptyView;
    /**
     * Sent as a string with every request; it starts at 1 and is never changed in this class.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Set to true by onLoadMore before it sends a request; nothing in this class sets it back to
     * false.
     */
    boolean loading;
    DealListNavigator listHelper;
    View footerView;
    CancelHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.deal_content);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setToolbarTitle("取消记录");
        // The navigator must exist before initList, which hands it the list view and the adapter.
        this.initPresenter();
        this.initList();
        this.loadCancelList();
    }

    private void initPresenter() {
        this.listHelper = new DealListNavigator(this);
    }

    private void initList() {
        this.listView = (ExpandableListView) this.findViewById(R.id.elv);
        this.listView.setGroupIndicator(null);
        this.emptyView = (TextView) this.findViewById(R.id.tv_null);
        // The footer is added before setAdapter is called, because on older platform versions
        // ListView rejects a footer added after its adapter is set.
        this.addFooterView();
        this.listView.setGroupIndicator(null);
        this.listHelper.blockGroupClick(this.listView);
        this.adapter = new CancelHistoryAdapter(this);
        // The adapter forwards its row views' clicks to onClick in this activity.
        this.adapter.setClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.listHelper.setLoadMoreListener(this.listView, this);
        this.listHelper.bindOrderChildClick(this.listView, this.adapter);
    }

    private void addFooterView() {
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
        this.listView.addFooterView(this.footerView);
    }

    private void loadCancelList() {
        HashMap params = new HashMap();
        params.put("page_no", String.valueOf(this.pageNo));
        params.put("page_size", String.valueOf(this.pageSize));
        Map signedParams = SignUtils.buildSignedParams(params, "hdapi.trade.cancelList");
        HttpManager.newRequest().params(signedParams).tag(this).build().execute(new DealCancelHistoryCallback(this));
    }

    /**
     * A load-more event is ignored while a request is flagged as in progress.
     */
    @Override
    public void onLoadMore() {
        if (!this.loading) {
            this.loading = true;
            this.loadCancelList();
        }

    }

    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_cancel_status:
                // The row's group position is stored as a view tag under R.id.position_group; it
                // must be an Integer, or this cast throws.
                int groupPosition = ((Integer) v.getTag(R.id.position_group)).intValue();
                Intent intent = new Intent(this, DealCancelDetailsActivity.class);
                intent.putExtra("cancel_id", this.adapter.getCancelId(groupPosition));
                this.startActivity(intent);
            default:
        }
    }
}
