/*
 * Lists discover items page by page. onAttach creates the ShopHomePresenter, and onCreateView sets
 * up the RecyclerView and requests the current page of 10 items with a ShopDiscoverCallback.
 * onLoadMore requests again with whatever page number is stored. The adapter's scroll listener is
 * registered in onResume and removed in onPause, but only once an adapter exists, and onDestroy
 * cancels the HTTP requests tagged with the fragment.
 */
package cn.welmetix.hdvg.fragment.shop;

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
import cn.welmetix.hdvg.adapter.shop.ShopDiscoverAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import tv.gallatia.hdvg.R;

public class ShopDiscoverFrag extends BaseFragment implements OnLoadMoreListener {

    RecyclerView recyclerView;
    ShopDiscoverAdapter adapter;
    TextView emptyText;

    Context context;
    private ShopHomePresenter loader;

    /**
     * Page number sent with each request; reset to 1 whenever the view is rebuilt.
     */
    int page = 1;

    /**
     * Static factory that returns a new fragment with an empty argument bundle.
     */
    public static ShopDiscoverFrag applyAnimations() {
        Bundle bundle = new Bundle();
        ShopDiscoverFrag fragment = new ShopDiscoverFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter is created on attach so it exists before onCreateView calls loadPage.
        this.loader = new ShopHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_preview_discover_view, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        this.emptyText = (TextView) view.findViewById(R.id.tv_null);
        this.page = 1;
        // Clearing the adapter means a rebuilt view starts without the old list, and onResume and
        // onPause skip the scroll listener until an adapter is set again.
        this.adapter = null;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clicks go to a listener object that holds a reference to this fragment.
        ItemClickSupport.of(this.recyclerView).setOnItemClickListener(new ShopDiscoverClickListener(this));
        this.loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.registerScrollListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adapter != null) {
            this.adapter.unregisterScrollListener();
        }
    }

    private void loadPage() {
        // Requests page number `page` with a page size of 10; for example, page 1 asks for the
        // first 10 items. This fragment is also passed in, the same object onDestroy hands to
        // cancelTag.
        this.loader.getFinder(this.page, 10, this, new ShopDiscoverCallback(this));
    }

    @Override
    public void onLoadMore() {
        // The page value is not changed here, so the request reuses the current page number.
        loadPage();
    }

    // Cancels the requests tagged with this fragment.
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpManager.getInstance().cancelTag(this);
    }
}
