/*
 * Shows a shop's on-sale products in a two-column grid that can switch to a single-column list,
 * with swipe refresh and load-more paging. Every load goes through requestPage, which signs the
 * query, tags it with this fragment and passes the reply to DistProCallback. Two fields carry the
 * paging state between loaders. page is the next page to fetch and only advances on a non-empty
 * success. refreshing is passed to updateShelves with each batch. onReload, onVisible and
 * onRefresh restart at page 1 with refreshing set, while onLoadMore keeps the page and clears
 * refreshing.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.product.ShelfProductAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class ShopAllProFrag extends BaseShopCategoryProFrag implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener{
    private boolean editing = false;

    private RecyclerView recyclerView;
    private TextView emptyText;

    private GridLayoutManager gridLayoutManager;
    boolean dataLoaded = false;

    String shopId;
    private int page = 1;
    ShelfProductAdapter adapter;
    private boolean refreshing;

    public static ShopAllProFrag newInstance(String shopId, boolean editing){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditing", editing);
        bundle.putString("shopId", shopId);
        ShopAllProFrag frag = new ShopAllProFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // editing defaults to false without arguments, but shopId is read from the arguments
        // directly, so arguments must be set, as newInstance does.
        this.editing = getArguments() != null && getArguments().getBoolean("isEditing", false);
        this.shopId = getArguments().getString("shopId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_all_product_view, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onReload() {
        super.onReload();
        // Restarts from page 1 with the refresh spinner showing.
        this.page = 1;
        this.refreshing = true;
        this.refreshLayout.setRefreshing(true);
        Log.d("loadtest", "onFirstUserVisible==>" + page);
        loadCurrentPage();
    }

    @Override
    public void onVisible() {
        // Runs only in editing mode while dataLoaded is false. It re-attaches the adapter with
        // more pages allowed, then loads page 1.
        if (editing && !dataLoaded){
            this.page = 1;
            this.refreshing = true;
            if (adapter != null){
                adapter.setHasMore(true);
                recyclerView.setAdapter(adapter);
            }
            Log.d("loadtest", "onUserVisible==>" + page);
            loadCurrentPage();
        }
    }

    //加载在售商品
    private void loadCurrentPage(){
        requestPage("onsale", page);
    }


    private void initViews( View view){
        initRefreshLayout(view);
        emptyText = (TextView) view.findViewById(R.id.tv_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initAdapter(editing);

        ItemClickSupport.of(recyclerView).setOnItemClickListener(new ShopAllProClickListener(this));
    }

    /**
     * 按状态分页加载店铺商品
     * @param status 商品状态
     * @param pageNo 页码
     */
    public void requestPage(String status, int pageNo) {
        // Requests 10 items per page of the given status, ordered by sold quantity with the
        // highest first.
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(10));
        map.put("shopId", shopId);
        map.put("orderBy", "sold_quantity desc");

        // The request is tagged with this fragment so the cancelTag call in onDestroy can drop it.
        HttpManager.newRequest()
                .params(SignUtils.buildSignedParams(map, "hdapi.topd.getShopItem"))
                .tag(this)
                .build()
                .execute(new DistProCallback(this));
    }

    private void releaseRecyclerView(){
        if (recyclerView != null){
            ItemClickSupport.uninstall(recyclerView);
        }
    }


    @Override
    public void onLoadMore() {
        // Keeps page, which the last successful load advanced, and fetches that next page with
        // refreshing off.
        refreshing = false;
        loadCurrentPage();
    }

    @Override
    public void onRefresh() {
        this.refreshing = true;
        this.page = 1;
        // Re-enables load-more and clears the loading flag before page 1 is fetched.
        adapter.setHasMore(true);
        adapter.setLoading(false);
        loadCurrentPage();
    }

    public void setListMode(boolean listMode){
        // The list-mode choice is stored in loaded2, so isLoaded reports list mode and initAdapter
        // reapplies it.
        this.loaded2 = listMode;
        applySpanCount(listMode);
    }

    public int getAdapterItemCount() {
        return adapter != null? adapter.getItemCount() : 0;
    }

    //设置选择切换Grid和List
    private void applySpanCount(boolean listMode){
        // Uses 1 span in list mode and 2 in grid mode. The layout manager is set again and given a
        // span lookup bound to this fragment.
        gridLayoutManager.setSpanCount(listMode? 1 : 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new ShopAllProSpanSizeLookup(this));
        if (adapter != null){
            adapter.setListStyle(listMode);
        }
    }

    void handleResponse(BaseResponse<DistProWrapper> response) {
        DistProWrapper wrapper;
        // Only a success that returns at least one item advances page.
        if (response.isSuccess() &&
                response.getData() != null &&
                response.getData().getList() != null &&
                response.getData().getList().size() > 0) {
            wrapper = response.getData();
            page++;
            adapter.setLoading(false);
            adapter.updateShelves(wrapper.getList(), refreshing);

            // For example, a full first page of 10 keeps the loading row. A page of 7, or an
            // adapter holding fewer than 10 items, removes it.
            if (adapter.getItemCount() < 10 || wrapper.getList().size() < 10){
                adapter.removeLoadingItem();
            }
            // Sends VISIBLE to the host once the list has content.
            listener.onIndexChanged(ViewGroup.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            // A successful refresh that returned an empty list still passes that list to
            // updateShelves with true.
            if (refreshing && response.isSuccess() && response.getData() != null
                    && response.getData().getList() != null) {
                adapter.updateShelves(response.getData().getList(), true);
            }
            adapter.removeLoadingItem();
            // The empty text and GONE are sent only when no rows remain. A failed load-more leaves
            // the existing rows in place.
            if (adapter.getItemCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                listener.onIndexChanged(ViewGroup.GONE);
            }
        }
    }

    private void initAdapter(boolean editing) {
        adapter = new ShelfProductAdapter(recyclerView, context, editing);
        // Load-more starts disabled, and reload or refresh later sets hasMore back on.
        // applySpanCount applies the list mode currently held in loaded2.
        adapter.registerScrollListener();

        adapter.setLoadMoreListener(this);
        applySpanCount(loaded2);
        adapter.setHasMore(false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        // Click support is uninstalled and requests are cancelled before super.onDestroy() runs.
        releaseRecyclerView();
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
