/*
 * Lists a shop's customers page by page in an auto-loading RecyclerView. onCreate reads shopId and
 * builds the presenter and adapter. onViewCreated wires the list, load-more and item clicks, then
 * requests the page in pageNo, with the reply going to ShopCustomerListCallback. Reaching the end
 * calls onLoadMore, which shows a loading footer and sends message 1 to ShopCustomerListHandler
 * instead of requesting directly. onLoadMore does nothing while loadingMore is true.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.ShopCustomerAdapter;
import cn.welmetix.hdvg.presenter.ShopCustomerPresenter;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import tv.gallatia.hdvg.R;

public class ShopCustomerListFragment extends Fragment implements LoadMoreListener{

    AutoLoadRecyclerView recyclerView;
    TextView emptyText;
    ShopCustomerAdapter adapter;
    Context context;
    String shopId;

    ShopCustomerPresenter requester;

    private View footerView;
    TextView footerText;
    ProgressBar footerProgress;

    //加载效果
    ProgressBar loadingBar;

    boolean loadingMore = false;
    /**
     * The first page requested is 0.
     */
    int pageNo = 0;
    Handler handler = new ShopCustomerListHandler(this);

    private OnItemClickListener refreshListener = new ShopCustomerClickListener(this);

    ResponseCallback requestCallback = new ShopCustomerListCallback(this);

    public static ShopCustomerListFragment newInstance(String shopId){
        ShopCustomerListFragment fragment = new ShopCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            this.shopId = getArguments().getString("shopId");
        }
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_customer_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.shop_customer_recycle);
        emptyText = (TextView) view.findViewById(R.id.text_no_data);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_shop_order_loading);

        recyclerView.setLoadMoreSize(1);

        //执行动画
        jp.wasabeef.recyclerview.a.a adapter = new jp.wasabeef.recyclerview.a.a(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        adapter.a(true);
        adapter.a(new OvershootInterpolator());
        adapter.a(300);

        //设置动画效果
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreListener(this);
        //初始化footerView
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, recyclerView, false);
        footerText = (TextView) footerView.findViewById(R.id.loading_tv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);

        ItemClickSupport.of(recyclerView)
                .setOnItemClickListener(refreshListener);

        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // context stays null after detach until the next attach.
        context = null;
    }

    private void initAdapter(){
        requester = new ShopCustomerPresenter();
        // Runs from onCreate, which comes after onAttach, so context is already set here.
        adapter = new ShopCustomerAdapter(context, null);
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore){
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载中...");

            if (!footerProgress.isShown()){
                footerProgress.setVisibility(View.VISIBLE);
            }
            recyclerView.addFooterView(footerView);
            // The load is handed to the handler through message 1 rather than calling loadData
            // here.
            handler.sendEmptyMessage(1);
        }
    }

    private void loadData(){
        // pageNo is sent as text, starting from 0.
        requester.getBuyerList(shopId, String.valueOf(pageNo), requestCallback);
    }
}
