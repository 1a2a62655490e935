/*
 * Collects star ratings and written reviews for the items of one order and submits them. start()
 * puts the item list and the order number into the Intent. onCreate creates a TradeApi, a ListView
 * whose header holds four RatingBars, and an EvaluateAdapter over the list. The submit menu item
 * checks the adapter for empty review text, then sends the order number, the adapter's entities
 * and the four rounded ratings through TradeApi.addRate, and EvaluateCallback receives the
 * response. onDestroy cancels the requests through the same TradeApi.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.welmetix.hdvg.adapter.EvaluateAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.deal.DealChildEntity;
import cn.welmetix.hdvg.presenter.TradeApi;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.io.Serializable;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 评价activity
 */
public class EvaluateActivity extends BaseActivity {
    private RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;
    private ListView listView;
    private EvaluateAdapter adapter;
    private TradeApi evaluatePresenter;

    /**
     * The list is cast to Serializable, so the list object passed in must implement it, otherwise
     * the cast throws ClassCastException.
     */
    public static void start(BaseActivity activity, List<DealChildEntity> list, String orderNum, int requestCode) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        intent.putExtra("entity", (Serializable) list);
        intent.putExtra("order_num", orderNum);
        activity.startActivityForResult(intent, requestCode);
    }

    private List<DealChildEntity> getDealList() {
        // This is an unchecked cast. It returns null when the Intent has no entity extra, and in
        // that case setupAdapter leaves the ListView without an adapter.
        return (List<DealChildEntity>) this.getIntent().getSerializableExtra("entity");
    }

    final String getOrderNum() {
        return this.getIntent().getStringExtra("order_num");
    }

    private final void initPresenter() {
        evaluatePresenter = new TradeApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate);
        initViews(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_text_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            // When there is no order number, the submit tap does nothing and handled stays false.
            if (getOrderNum() != null) {
                boolean hasEvaluate = adapter.hasEmptyEvaluateContent();
                if (!hasEvaluate) {
                    // Math.round turns each fractional rating into a whole number: 3.5 stars is
                    // sent as "4" and 2.4 as "2".
                    evaluatePresenter.addRate(getOrderNum(), adapter.buildEvaluateEntities(), String.valueOf(Math.round(ratingBar1.getRating())),
                            String.valueOf(Math.round(ratingBar2.getRating())), String.valueOf(Math.round(ratingBar3.getRating())), String.valueOf(Math.round(ratingBar4.getRating())),
                            EvaluateActivity.this, submitCallback);

                    handled = true;
                } else {
                    ToastUtils.showShort("请输入评价内容");
                }
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * The field initializer runs when the Activity is constructed, before onCreate, so the
     * callback exists by the time submit can be tapped.
     */
    private ResponseCallback<BaseResponse> submitCallback = new EvaluateCallback(this);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initPresenter();
        setToolbarTitle("评价");
        initHeaderViews();
        setupAdapter();
    }

    private void initHeaderViews() {
        listView = (ListView) findViewById(R.id.gridView);
        // The header is inflated with listView as its parent but is not attached. This gives it
        // ListView layout params, and addHeaderView then does the actual adding.
        View mHeaderView = LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.evaluate_header, listView, false);
        ratingBar1 = (RatingBar) mHeaderView.findViewById(R.id.rb_evaluate_1);
        ratingBar2 = (RatingBar) mHeaderView.findViewById(R.id.rb_evaluate_2);
        ratingBar3 = (RatingBar) mHeaderView.findViewById(R.id.rb_evaluate_3);
        ratingBar4 = (RatingBar) mHeaderView.findViewById(R.id.rb_evaluate_4);

        // The header is added before setupAdapter calls setAdapter, an order that older Android
        // versions require.
        listView.addHeaderView(mHeaderView);
    }

    private void setupAdapter() {
        List<DealChildEntity> list = this.getDealList();
        if (list != null) {
            adapter = new EvaluateAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        // evaluatePresenter is created in initViews, which onCreate calls, so it is set by the
        // time the Activity is destroyed.
        evaluatePresenter.cancelRequests(EvaluateActivity.this);
        super.onDestroy();
    }
}
