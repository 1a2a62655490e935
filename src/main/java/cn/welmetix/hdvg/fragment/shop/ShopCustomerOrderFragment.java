/*
 * Shows a shop's customer orders in a list. onCreate copies the shop id, user id and status from
 * the arguments into one OrderParamsBase. onViewCreated wires up the RecyclerView and asks
 * ShopCustomerPresenter for the orders, passing that object and a shared ResponseCallback. The
 * presenter and adapter are built in onCreate, which runs after onAttach has stored the Context
 * the adapter receives, so the setup depends on that order. Load-more events from the list become
 * message 1 on the fragment's Handler rather than a direct request.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.CustomerOrderAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.shop.OrderParamsBase;
import cn.welmetix.hdvg.presenter.ShopCustomerPresenter;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import com.google.gson.Gson;

import tv.gallatia.hdvg.R;

public class ShopCustomerOrderFragment extends BaseFragment implements OnItemClickListener, LoadMoreListener {

    static final String TAG = ShopCustomerOrderFragment.class.getName();

    AutoLoadRecyclerView recyclerView;
    CustomerOrderAdapter adapter;
    TextView noDataText;

    Context context;
    View footerView;
    ShopCustomerPresenter orderLoader;
    /**
     * One request object is reused for every order fetch. It is filled from the arguments in
     * onCreate and keeps its defaults when none were set.
     */
    OrderParamsBase params = new OrderParamsBase();

    ProgressBar loadingBar;
    TextView footerLoadingText;
    ProgressBar footerLoadingBar;

    Handler handler = new ShopCustomerOrderHandler(this);

    /**
     * The same callback instance is handed to the presenter for the order request made each time
     * the view is created.
     */
    ResponseCallback callback = new ShopCustomerOrderCallback(this);

    /**
     * Stores the three values under the keys onCreate reads back; a null value is stored as null
     * and copied into params as null.
     */
    public static ShopCustomerOrderFragment newInstance(String mShopId, String mUserId, String mode) {
        ShopCustomerOrderFragment fragment = new ShopCustomerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fenxiao_tuijuan", mShopId);
        bundle.putString("user_id", mUserId);
        bundle.putString("status", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, params keeps its defaults, and the request in onViewCreated still
        // goes out with it.
        if (getArguments() != null) {
            params.setShopId(getArguments().getString("fenxiao_tuijuan"));
            params.setUserId(getArguments().getString("user_id"));
            params.setStatus(getArguments().getString("status"));
            // Logs the whole parameter set as JSON at error level.
            Log.e(TAG, "==>"+new Gson().toJson(params));
        }
        // onAttach has already run by this point, so applyAnimations passes the stored context to
        // the adapter.
        applyAnimations();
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

        // Takes the adapter built in onCreate; the RecyclerView is given this wrapper rather than
        // the adapter itself.
        jp.wasabeef.recyclerview.a.c animationAdapter = new jp.wasabeef.recyclerview.a.c(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLoadMoreSize(1);
        animationAdapter.a(true);
        animationAdapter.a(new OvershootInterpolator());
        animationAdapter.a(500);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());
        recyclerView.setAdapter(animationAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Scroll-triggered loading calls back into onLoadMore below.
        recyclerView.setLoadMoreListener(this);

        // Passing the list as parent with attachToRoot false gives the footer matching layout
        // params without adding it to the list.
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, recyclerView, false);
        footerLoadingText = (TextView) footerView.findViewById(R.id.loading_tv);
        footerLoadingBar = (ProgressBar) footerView.findViewById(R.id.loading_bar);

        ItemClickSupport.of(recyclerView).setOnItemClickListener(this);

        // The first load runs each time the view is created, using the params filled in onCreate.
        orderLoader.getCustomerOrders(params, callback);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the Context after detaching.
        this.context = null;
    }

    /**
     * Builds the presenter and the order adapter. This must run after onAttach, because the
     * adapter receives this.context.
     */
    private void applyAnimations() {
        this.orderLoader = new ShopCustomerPresenter();
        this.adapter = new CustomerOrderAdapter(this.context, null);
    }


    @Override
    public void onItemClick(RecyclerView parent, int position, View childView) {
    }

    @Override
    public void onLoadMore() {
        // Only posts message 1; the work done for that message belongs to
        // ShopCustomerOrderHandler.
        handler.sendEmptyMessage(1);
    }

}
