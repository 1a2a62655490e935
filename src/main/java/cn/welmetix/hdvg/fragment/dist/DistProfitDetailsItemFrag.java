/*
 * One page of the profit-details tabs: it lists the distributor's profit records for one time
 * range in a RecyclerView. The range string comes from the arguments built by newInstance. Once
 * the view is created, that range is sent as timeMark along with page 1 and a page size of 50.
 * ProfitDetailsCallback receives the response together with this fragment, and because requests
 * carry this fragment as their tag, onDestroy cancels them.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.dist.ProfitHistoryAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 分销商的收益详情，一周/一月/所有的具体情况
 */

public class DistProfitDetailsItemFrag extends BaseFragment {

    Context context;
    ProfitHistoryAdapter adapter;
    private String viewType;
    TextView emptyView;

    /**
     * Page number sent as page_no; it starts at 1, the first page.
     */
    private int pageNo = 1;

    public DistProfitDetailsItemFrag() {
    }

    /**
     * Stores the range under the "viewType" key that onCreate reads; DistProfitDetailsFrag passes
     * "week", "month" or "all".
     */
    public static DistProfitDetailsItemFrag newInstance(String viewType) {
        Bundle bundle = new Bundle();
        bundle.putString("viewType", viewType);
        DistProfitDetailsItemFrag itemFrag = new DistProfitDetailsItemFrag();
        itemFrag.setArguments(bundle);
        return itemFrag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires creation through newInstance, which sets the arguments; a fragment built with
        // the plain constructor has null arguments here.
        viewType = bundle.getString("viewType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_profit_details_item, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requests the first page of 50 records for this fragment's range once the list has been
        // set up.
        loadProfitDetails(viewType, pageNo, 50);
    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProfitHistoryAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载分销商的收益详情列表
     *
     * @param timeMark 时间标识
     * @param pageNo   加载页数
     * @param pageSize 每页的数量
     */
    private void loadProfitDetails(String timeMark, int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // All values go out as strings, so pageNo 1 and pageSize 50 become "1" and "50".
        params.put("timeMark", timeMark);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.profitDetail")).tag(this).build().execute(new ProfitDetailsCallback(this));
    }

    @Override
    public void onDestroy() {
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
