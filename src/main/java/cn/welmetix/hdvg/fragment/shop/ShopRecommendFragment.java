/*
 * Shows a shop's customer recommendation list with page-by-page loading. onAttach stores the
 * context before onCreate reads shopId and builds the presenter and an adapter with no data;
 * onViewCreated wraps that adapter for item animation, wires the auto-loading list and a footer
 * view, and posts message 1 to the handler. Each further page is asked for by onLoadMore posting
 * the same message while noMoreData is false, and loadCallback holds this fragment for the
 * replies.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.ShopCustomerRecommendAdapter;
import cn.welmetix.hdvg.presenter.ShopCustomerPresenter;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import tv.gallatia.hdvg.R;

public class ShopRecommendFragment extends Fragment implements
        OnItemClickListener, LoadMoreListener {
    Context context;
    ShopCustomerPresenter presenter;
    AutoLoadRecyclerView recyclerView;
    ShopCustomerRecommendAdapter adapter;
    TextView noDataText;
    ProgressBar loadingBar;
    // load more
    private View footerView;
    ProgressBar footerProgress;
    TextView footerText;
    String shopId;

    /**
     * noMoreData stops onLoadMore from asking for more pages; page starts at 0.
     */
    boolean noMoreData = false;
    int page = 0;

    public static ShopRecommendFragment newInstance(String shopId) {
        ShopRecommendFragment fragment = new ShopRecommendFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * RecommendHandler holds this fragment; message 1 is posted for the first load and again for
     * each further page.
     */
    Handler handler = new RecommendHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            shopId = getArguments().getString("shopId");
        }
        // initData can pass context to the adapter here because onAttach runs before onCreate.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_customer_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.shop_customer_recycle);
        noDataText = (TextView) view.findViewById(R.id.text_no_data);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_shop_order_loading);

        jp.wasabeef.recyclerview.a.c animationAdapter = new jp.wasabeef.recyclerview.a.c(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        animationAdapter.a(true);
        animationAdapter.a(new OvershootInterpolator());
        animationAdapter.a(500);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.j()); // 添加动画
        recyclerView.setAdapter(animationAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        // The list calls onLoadMore when the user reaches its end.
        recyclerView.setLoadMoreListener(this);

        // The footer is inflated once against the list without being attached; onLoadMore adds it
        // whenever a page is requested.
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, recyclerView, false);
        footerText = (TextView) footerView.findViewById(R.id.loading_tv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);

        ItemClickSupport.of(recyclerView).setOnItemClickListener(this);

        // Posts the first load only once the views and the footer exist.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // context is cleared on detach, so any code that runs later must not use it.
        context = null;
    }

    private void initData() {
        presenter = new ShopCustomerPresenter();
        adapter = new ShopCustomerRecommendAdapter(context, null);
    }

    ResponseCallback loadCallback = new RecommendCustomerCallback(this);


    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {

    }

    /**
     * Load next page data.
     */
    @Override
    public void onLoadMore() {
        // While more data may exist, the footer shows the loading text with its progress bar and
        // is added to the list before the next page is requested.
        if (!noMoreData) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载中...");
            if (!footerProgress.isShown()) {
                footerProgress.setVisibility(View.VISIBLE);
            }
            recyclerView.addFooterView(footerView);
            handler.sendEmptyMessage(1);
        } else {
            // After the last page the footer shows the no-more text, its progress bar is hidden
            // and no request is sent.
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("没有更多了");
            if (footerProgress.isShown()) {
                footerProgress.setVisibility(View.GONE);
            }
        }
    }
}
