/*
 * Fetches tracking for one shipment whose number and carrier code arrive in the "logistic_num" and
 * "logistic_name" intent extras. onCreate binds the list and the empty-state text, then sends a
 * single signed request. LogisticsCallback handles the reply and is given this activity. onDestroy
 * cancels requests carrying this activity's tag.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class LogisticActivity extends BaseActivity   {
    ListView logisticList;
    TextView emptyText;

    private String getLogisticNum() {
        // Returns null when the extra is absent; the value is sent unchanged as logi_no.
        return getIntent().getStringExtra("logistic_num");
    }

    private String getLogisticName() {
        // This value is sent as the corp_code parameter.
        return getIntent().getStringExtra("logistic_name");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistic_view);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("物流详情");
        initViews();
        queryLogistics(getLogisticNum(), getLogisticName());
    }

    private void initViews() {
        logisticList = (ListView) findViewById(R.id.gridView);
        emptyText = (TextView) findViewById(R.id.tv_null);
    }


    private void queryLogistics(String logiNo, String corpCode) {
        Map<String, String> params = new HashMap<>();
        params.put("logi_no", logiNo);
        params.put("corp_code", corpCode);
        String url = SignUtils.buildUrl(params, "hdapi.logistics.tracking.get.hqepay");
        HttpManager.newRequest()
                .url(url)
                .tag(this)
                .build()
                .enqueue(new LogisticsCallback(this));
    }


    @Override
    protected void onDestroy() {
        // Cancels any in-flight request carrying the tag set in queryLogistics before the activity
        // is torn down.
        HttpManager.getClient().cancelTag(this);
        super.onDestroy();
    }

}
