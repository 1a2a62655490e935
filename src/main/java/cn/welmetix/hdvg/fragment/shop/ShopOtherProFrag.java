/*
 * Shows the on-sale goods of one shop category as a paged two-column grid or a one-column list,
 * ten items per request. loadProducts asks for the current page, and onProductsLoaded moves page
 * forward and either replaces or appends depending on replaceData. onReload, onRefresh and
 * onVisible restart at page 1 in replace mode, while onLoadMore appends the next page. setListMode
 * switches the span count, and requests tagged with the fragment are cancelled both on pause and
 * on destroy.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.product.CategoryProductAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 当前分类所有商品
 */
public class ShopOtherProFrag extends BaseShopCategoryProFrag implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    String shopId;
    CategoryProductAdapter productAdapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Captured in onAttach; initViews uses it for the layout manager and the adapter, so the views
     * must be built after attach.
     */
    Context context3;
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    private boolean editing;

    /**
     * The next page to request: it starts at 1, is reset to 1 by reload, refresh and onVisible,
     * and grows only after a successful load that returns items.
     */
    private int page = 1;
    /**
     * When true the next result replaces the adapter's products; onLoadMore sets it to false so
     * the result is appended.
     */
    private boolean replaceData = true;

    private ShopHomePresenter presenter;

    public static ShopOtherProFrag newInstance(String categoryId, String shopId, boolean editing) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("shopId", shopId);
        args.putBoolean("isEditing", editing);
        ShopOtherProFrag fragment = new ShopOtherProFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle b) {
        // A null bundle or a missing key gives ""; the chained ternary reads each key twice.
        shopId = b == null ? "" : b.getString("shopId") == null ? "" : b.getString("shopId");
        categoryId = b == null ? "" : b.getString("categoryId") == null ? "" : b.getString("categoryId");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context3 = context;
        // editing is read here rather than in a(Bundle), and is false when getArguments() is null.
        editing = getArguments() != null && getArguments().getBoolean("isEditing", false);
        presenter = new ShopHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_all_product_view, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onReload() {
        super.onReload();
        refreshLayout.setRefreshing(true);
        page = 1;
        replaceData = true;
        loadProducts();
    }

    @Override
    public void onVisible() {
        // Only in editing mode: resets paging, reattaches the existing adapter and reloads the
        // first page in replace mode.
        if (editing && !hidden){
            replaceData = true;
            page = 1;
            if (productAdapter != null) recyclerView.setAdapter(productAdapter);
            loadProducts();
        }
    }

    @Override
    public void onPausedLazy() {
        // Drops requests tagged with this fragment whenever it is paused.
        HttpManager.getInstance().cancelTag(this);
    }

    private void loadProducts() {
        // Asks for ten items of the current page, with "onsale" and "sort desc", and uses the
        // fragment as the cancel tag; onProductsLoaded uses the same 10 to detect the last page.
        presenter.loadCategoryGoods(categoryId, shopId, page, 10, "onsale", "sort desc", this, new cn.welmetix.hdvg.fragment.shop.OtherProCallback(this));
    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        gridLayoutManager = new GridLayoutManager(context3, 2);
        initAdapter(editing);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator defaultAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultAnimator);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new OtherProItemClickListener(this));
        initRefreshLayout(view);
    }


    private void detachPaging() {
        if (null != recyclerView) ItemClickSupport.uninstall(recyclerView);
    }

    @Override
    public void onLoadMore() {
        // page is left as it is because it already points past the last loaded page: after page 1
        // has loaded it is 2, so this call appends page 2.
        replaceData = false;
        loadProducts();
    }

    @Override
    public void onRefresh() {
        page = 1;
        replaceData = true;
        // Turns load-more back on and clears any loading state before the first page is fetched
        // again.
        productAdapter.setHasMore(true);
        productAdapter.setLoading(false);
        loadProducts();
    }

    public void setListMode(boolean list) {
        // loaded2 holds the list-mode flag, and initAdapter reads it again whenever the views are
        // rebuilt.
        this.loaded2 = list;
        updateSpanCount(list);
    }

    public int getProductCount() {
        return null != productAdapter ? productAdapter.getItemCount() : 0;
    }

    private void updateSpanCount(boolean list) {
        // List mode uses one span and grid mode two; the layout manager is set again and a new
        // span size lookup is installed.
        gridLayoutManager.setSpanCount(list ? 1 : 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new OtherProSpanSizeLookup(this));
        if (null != productAdapter) productAdapter.setListStyle(list);
    }


    boolean hidden = false;

    void onProductsLoaded(BaseResponse<List<CategoryProEntity>> r) {
        if (r.isSuccess() && r.getData() != null && r.getData().size() > 0) {
            List<CategoryProEntity> loaded = r.getData();
            // page moves forward only here, so an empty or failed response lets the same page be
            // requested again.
            page++;
            productAdapter.updateProducts(loaded, replaceData);
            productAdapter.setHasMore(true);

            // A total below ten rows, or a page below ten items, counts as the end of the data.
            // For example, page 2 returning 4 items stops loading and removes the footer, even
            // though setHasMore(true) ran just above.
            if (productAdapter.getItemCount() < 10 || loaded.size() < 10) {
                productAdapter.setLoading(false);
                productAdapter.removeLoadingItem();
            }
            //显示整体布局
            listener.onIndexChanged(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty successful result in replace mode replaces the old products with the empty
            // list, which clears stale items after a refresh; an empty append leaves them.
            if (replaceData && r.isSuccess() && r.getData() != null) {
                productAdapter.updateProducts(r.getData(), true);
            }
            productAdapter.removeLoadingItem();
            // emptyView and onIndexChanged(View.GONE) apply only when the adapter has nothing
            // left.
            if (productAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listener.onIndexChanged(View.GONE);
            }
        }
    }

    /**
     * 加载分类商品接口回调
     */
    class OtherProCallback extends ResponseCallback<BaseResponse<List<CategoryProEntity>>> {

        public OtherProCallback(Object tag) {
            super(tag);
        }

        @Override
        public void onSuccess(BaseResponse<List<CategoryProEntity>> resp) {
            onProductsLoaded(resp);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            productAdapter.removeLoadingItem();
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            listener.onIndexChanged(View.GONE);
        }

        @Override
        public void onFailed(String msg) {
            // Unlike onEmpty, a failure does not show emptyView.
            productAdapter.removeLoadingItem();
            refreshLayout.setRefreshing(false);
            listener.onIndexChanged(View.GONE);
        }
    }

    /**
     * Load-more starts off here. It is turned on by the first successful load or by onRefresh(). The span
     * setup runs before the adapter is attached.
     */
    private void initAdapter(boolean list) {
        // The adapter's third argument is the editing flag, passed in as list, while
        // updateSpanCount below follows loaded2.
        productAdapter = new CategoryProductAdapter(recyclerView,
                context3, list);
        productAdapter.registerScrollListener();
        productAdapter.setLoadMoreListener(this);
        updateSpanCount(loaded2);
        productAdapter.setHasMore(false);
        recyclerView.setAdapter(productAdapter);
    }

    @Override
    public void onDestroy() {
        // Removes the item click support and cancels tagged requests before super.onDestroy().
        detachPaging();
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
