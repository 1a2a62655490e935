/*
 * Shows a paged product list for one widgets id and activity id, loading the first page when the
 * view is created. Requests are signed, tagged with this fragment and answered by
 * LimitedBuyCallback. The adapter calls onLoadMore when it needs more items. onClick opens a
 * product's details using the tag on the tapped view. onDestroy unregisters the adapter's scroll
 * listener and cancels pending tagged requests.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.LimitedBuyListAdapter;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class LimitedBuyFrag extends BaseFragment implements OnLoadMoreListener {
    //activity id
    private String activityId;
    private String widgetsId;

    Context context;

    LimitedBuyListAdapter adapter;

    TextView emptyView;

    /**
     * Page number, starting at 1, sent as curPage. Only a refresh resets it, so the next page
     * number must already be stored here before onLoadMore runs.
     */
    int page = 1;

    private OnItemClickListener listener = new LimitedBuyItemClickListener(this);

    public static LimitedBuyFrag newInstance(String widgetsId, String activityId) {
        Bundle args = new Bundle();

        args.putString("activityId", activityId);
        args.putString("widgetsId", widgetsId);
        LimitedBuyFrag fragment = new LimitedBuyFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the bundle lacks a key, getString yields null, and that null goes into the
            // request parameters unchanged.
            activityId = bundle.getString("activityId");
            widgetsId = bundle.getString("widgetsId");
        } else {
            activityId = "";
            widgetsId = "";
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.limited_buy_frag, container, false);
        initViews(view);
        // Every view creation is a refresh, so page goes back to 1.
        loadData(true);

        return view;
    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_null);

        initRecycler(view);
    }

    private void initRecycler(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemClickSupport.of(recyclerView).setOnItemClickListener(listener);

        adapter = new LimitedBuyListAdapter(recyclerView, context);
        // Paired with unregisterScrollListener in onDestroy.
        adapter.registerScrollListener();
        adapter.setClickListener(this);
        adapter.setLoadMoreListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the product id; a null or empty tag is ignored.
        String id = (String) v.getTag();
        if (id != null && !id.isEmpty()) {
            IntentUtils.openProductDetailsById(context, id);
        }
    }

    private void loadPage(String widgetsId, String activityId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("widgetsId", widgetsId);
        params.put("activityId", activityId);
        // For example, page 3 is sent as curPage "3".
        params.put("curPage", String.valueOf(page));

        HttpManager.request().params(
                SignUtils.buildSignedParams(params, "hdapi.widgets.app_bh2"))
                .tag(this).build().execute(new LimitedBuyCallback(this));
    }

    /**
     * true resets to page 1 first; false requests page as it stands.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            resetPage();
        }

        loadPage(widgetsId, activityId, page);
    }

    private void resetPage() {
        page = 1;
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        adapter.unregisterScrollListener();

        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
