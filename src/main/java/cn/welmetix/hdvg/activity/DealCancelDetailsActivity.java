/*
 * Shows the details of one order cancellation, whose id arrives as the "cancel_id" intent extra.
 * onCreate inflates the layout and calls initViews, which looks up the views and then sends one
 * signed "hdapi.trade.getCancelInfo" request, tagged with this activity, to
 * DealCancelDetailsCallback. showDetails and showLogs each take a DealCancelDetailsInfoWrapper and
 * fill the summary fields and the log list; they are package-private and are not called from this
 * file. Requests tagged with the activity are cancelled when it is destroyed and when a dialog is
 * cancelled.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.deal.CancelLogAdapter;
import cn.welmetix.hdvg.model.deal.DealCancelDetailsInfo;
import cn.welmetix.hdvg.model.deal.DealCancelDetailsInfoWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.widget.ListViewNoScroll;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DealCancelDetailsActivity extends BaseActivity {
    private TextView orderNumView;
    private TextView applyTimeView;
    private TextView completeTimeView;
    private TextView priceView;
    private TextView payMethodView;
    private TextView reasonView;
    private ListViewNoScroll listView;

    /**
     * Returns null when the extra is absent, and loadCancelInfo then sends no request at all.
     */
    private String getCancelId() {
        return getIntent().getStringExtra("cancel_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.deal_order_cancel_details);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setToolbarTitle("订单取消详情");
        // The views are looked up before the request goes out, because showDetails and showLogs
        // write to these fields.
        this.setupViews();
        this.loadCancelInfo(this.getCancelId());
    }

    private void setupViews() {
        this.listView = (ListViewNoScroll) this.findViewById(R.id.lv_no_scroll);
        this.orderNumView = (TextView) this.findViewById(R.id.tv_order_num);
        this.applyTimeView = (TextView) this.findViewById(R.id.tv_apply_time);
        this.completeTimeView = (TextView) this.findViewById(R.id.tv_complete_time);
        this.priceView = (TextView) this.findViewById(R.id.tv_price);
        this.payMethodView = (TextView) this.findViewById(R.id.tv_pay_method);
        this.reasonView = (TextView) this.findViewById(R.id.tv_reason);
    }

    void showDetails(DealCancelDetailsInfoWrapper wrapper) {
        this.orderNumView.setText(wrapper.getOrderNum());
        // The times are multiplied by the long literal 1000L to turn seconds into milliseconds, so
        // the product is long. For example, 1500000000 becomes 1500000000000, with no int
        // overflow.
        this.applyTimeView.setText(DateUtils.formatDateTime(wrapper.getCreatedTime() * 1000L));
        this.completeTimeView.setText(DateUtils.formatDateTime(wrapper.getModifiedTime() * 1000L));
        // The paid fee is formatted through StringUtils.buildCashText, which needs this activity
        // as its Context.
        this.priceView.setText(StringUtils.buildCashText(this, wrapper.getPayed_fee()));
        this.payMethodView.setText(wrapper.getPayType());
        this.reasonView.setText(wrapper.getReason());
    }

    /**
     * A null or empty log list sets no adapter, so the list view shows nothing from this call.
     */
    void showLogs(DealCancelDetailsInfoWrapper wrapper) {
        List<DealCancelDetailsInfo> logs = wrapper.getLogList();
        if (logs != null && logs.size() > 0) {
            this.listView.setAdapter(new CancelLogAdapter(this, logs));
        }

    }

    private void loadCancelInfo(String cancelId) {
        if (cancelId != null) {
            HashMap params = new HashMap();
            params.put("cancel_id", cancelId);
            // The signed map combines the cancel id with the API method name; the request is
            // tagged with this activity so that it can be cancelled later.
            Map signedParams = SignUtils.buildSignedParams(params, "hdapi.trade.getCancelInfo");
            HttpManager.newRequest().params(signedParams).tag(this).build().execute(new DealCancelDetailsCallback(this));
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any pending request tagged with this activity before the base class tears down, so
        // no response is delivered to a destroyed screen.
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog also abandons the in-flight request before the base class handles
        // the cancel.
        HttpManager.getInstance().cancelTag(this);
        super.onCancel(dialog);
    }
}
