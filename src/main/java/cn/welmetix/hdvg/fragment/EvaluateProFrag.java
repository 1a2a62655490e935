/*
 * Shows a paged list of product reviews. The product id, a result filter and an image-only flag
 * arrive through arguments set by newInstance and are read in onCreate. onCreateView builds the
 * RecyclerView with an EvaluateAdapter and then requests page 1. When the adapter asks for more,
 * onLoadMore requests again without resetting the page number. Each request sends a signed
 * parameter map through HttpManager, and the reply goes to an EvaluateLoadCallback holding this
 * fragment.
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

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.evaluate.EvaluateAdapter;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class EvaluateProFrag extends BaseFragment implements OnLoadMoreListener{

    private String proId;
    private String type;
    private boolean hasImage;
    EvaluateAdapter adapter;
    TextView emptyView;
    /**
     * Page sent with each request. requestData(true) resets it to 1, and onLoadMore sends whatever
     * value it holds.
     */
    int pageNo = 1;
    private Context context;

    public static EvaluateProFrag newInstance(String proId, String type, boolean hasImage) {
        Bundle args = new Bundle();
        args.putString("proId", proId);
        args.putString("type", type);
        // Stored under have_image, the key readArguments reads back.
        args.putBoolean("have_image", hasImage);
        EvaluateProFrag frag = new EvaluateProFrag();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is used without a null check, so the fragment is expected to be built
        // through newInstance.
        readArguments(args);
    }

    private void readArguments(Bundle args) {
        proId = args.getString("proId");
        type = args.getString("type");
        hasImage = args.getBoolean("have_image");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pro_evaluate_content, container, false);
        initViews(view);
        // Runs before the view is returned, so page 1 is requested as soon as the view exists.
        requestData(true);
        return view;
    }

    private void requestData(boolean shouldShowLoading) {
        if (shouldShowLoading) {
            resetPage();
        }
        loadEvaluates(proId, type, hasImage, pageNo, 10);
    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EvaluateAdapter(recyclerView, context);
        adapter.registerScrollListener();
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMore on this fragment, which continues with the current page.
        adapter.setLoadMoreListener((OnLoadMoreListener) this);
    }

    private void loadEvaluates(String proId, String type, boolean hasImage, int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("item_id", proId);
        params.put("fields", "*");
        // type must be non-null; an empty string sends no result filter.
        if (!type.isEmpty()) {
            params.put("result", type);
        }
        if (hasImage) {
            params.put("is_pic", String.valueOf(true));
        }
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        // SignUtils builds the final map from these parameters and the method name. For proId 42,
        // type "" and hasImage true on page 1, the input holds item_id=42, fields=*, is_pic=true,
        // page_no=1 and page_size=10, with no result key.
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.rate.list.get");
        // The request is tagged with this fragment, and its reply goes to a new
        // EvaluateLoadCallback built from this.
        HttpManager.newRequest().params(signedParams).tag(this).build().execute(new EvaluateLoadCallback(this));
    }

    private void resetPage() {
        pageNo = 1;
    }

    @Override
    public void onLoadMore() {
        requestData(false);
    }

    @Override
    public void onDestroy() {
        // Undoes the registerScrollListener from initViews before the base cleanup runs.
        adapter.unregisterScrollListener();
        super.onDestroy();
    }
}
