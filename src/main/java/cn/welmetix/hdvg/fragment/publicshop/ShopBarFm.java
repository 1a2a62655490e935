/*
 * Shows one sort category of a shop as a two-column grid that grows page by page. Arguments from
 * newInstance supply the shop and sort ids, and onViewCreated requests page 1 through
 * ShopSortPresenter. Results come back as EventBus events tagged publicShopTabData, which
 * onResponse appends to ShopHomeAdapter. Scrolling to the end calls onLoadMore, which raises
 * currentPage and posts a message to ShopBarHandler; the handler reads currentPage, shopId, sortId
 * and loader straight from this fragment's package-private fields to issue the request. totalPage,
 * taken from each response, caps how far load-more goes.
 */
package cn.welmetix.hdvg.fragment.publicshop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.ShopHomeAdapter;
import cn.welmetix.hdvg.presenter.ShopSortPresenter;
import cn.welmetix.hdvg.model.publicshop.ShopTagItem;
import cn.welmetix.hdvg.model.publicshop.TabResponse;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ShopBarFm extends Fragment implements SwipeRefreshLayout.OnRefreshListener , LoadMoreListener {

    private SwipeRefreshLayout     refreshLayout;
    private AutoLoadRecyclerView   recyclerView;
    private TextView               footerText;
    private ProgressBar            footerProgress;
    private View                   footerView;
    ShopHomeAdapter adapter;
    /**
     * Package-private, like loader and currentPage, so ShopBarHandler can read it when it builds a
     * request.
     */
    String                     shopId = "";
    String                     sortId = "";
    ShopSortPresenter          loader;
    /**
     * Page count from the latest response; it is 0 until the first response arrives, so onLoadMore
     * requests nothing before then.
     */
    private int                       totalPage;
    private Context                   context;
    /**
     * Holds this fragment only weakly, so queued messages do not keep it alive.
     */
    private ShopBarHandler            handler = new ShopBarHandler(this);
    /**
     * 1-based number of the last page requested; onLoadMore raises it before requesting, and a
     * refresh message resets it to 1.
     */
    int currentPage = 1;

    public static ShopBarFm newInstance(String shopId, String sid) {
        ShopBarFm fragment = new ShopBarFm();
        Bundle    args     = new Bundle();
        args.putString("shopId", shopId);
        args.putString("sort_id", sid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, which includes times when no view exists
        // yet.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
            sortId = bundle.getString("sort_id");
            loader = new ShopSortPresenter(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.frame_recyclerview);
        recyclerView.setLoadMoreListener(this);
        adapter = new ShopHomeAdapter(context, shopId);
        recyclerView.setAdapter(adapter);
        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Lets the footer row, at the position equal to the item count, span both columns.
        manager.setSpanSizeLookup(new ShopBarSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_srl);
        refreshLayout.setOnRefreshListener(this);
        // Swipe-to-refresh is switched off, so onRefresh runs only if the layout is enabled
        // elsewhere.
        refreshLayout.setEnabled(false);
        // Inflated once without a parent and reused; recyclerView.showFooter attaches it on each
        // load-more.
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, null, false);
        footerText = (TextView) footerView.findViewById(R.id.loading_tv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);
        // 首次加载第一页
        loader.loadSortItems(shopId, sortId, currentPage, true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "publicShopTabData")
    private void onResponse(TabResponse response) {
        // Ends the list's loading state for every response, including ones for another sort.
        recyclerView.loadComplete();
        String sid = response.getSortId();
        // Every ShopBarFm subscribes to the same tag, so each one drops responses for other sort
        // ids; a fragment with sortId "12" ignores a response whose getSortId() is "7".
        if (sortId.equals(sid)) {
            // A pull-to-refresh in progress means this is page 1 again, so the old items are
            // cleared before the new page is added.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                adapter.clearItems();
            }
            // get total pager no
            totalPage = response.getTotal_page();
            ArrayList<ShopTagItem> reSet = response.getList();
            // An empty or missing list marks the end: the footer switches to the no-more text and
            // hides its spinner.
            if (reSet != null && reSet.size() > 0) {
                adapter.addItems(reSet);
            } else {
                footerText.setText("没有更多了");
                footerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 2: reset to the first page and reload
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onLoadMore() {
        Log.e("ShopBarFm", "===currPager=>" + currentPage + "====totalPager==>" + totalPage);
        // With totalPage 3, the calls made at pages 1 and 2 request pages 2 and 3; the call made
        // at page 3 only shows the no-more footer.
        if (currentPage < totalPage) {
            // Raised before the request, because ShopBarHandler loads whatever currentPage holds
            // when the message runs.
            currentPage += 1;
            footerText.setText("加载中...");
            if (!footerProgress.isShown()) {
                footerProgress.setVisibility(View.VISIBLE);
            }
            recyclerView.showFooter(footerView);
            // 1: load the current page
            handler.sendEmptyMessage(1);
        } else {
            footerText.setText("没有更多了");
            footerProgress.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "eventErrorShop")
    private void onError(String error) {
        if(recyclerView!=null)
            recyclerView.loadComplete();
    }
}
