/*
 * Abstract base for a searchable, sortable, paged product library for distributors. Requests go
 * through LibraryApi.getItemList with the page index, a page size of 10, the keyword, the sort
 * query and the class id. Results come back over EventBus on tag "on_library_response", where
 * onResponse appends or replaces adapter items and advances the page. Sort tabs clear the list and
 * return to page 1 through resetAndLoad before loading. onDestroy unregisters, cancels requests
 * tagged with this activity and removes the adapter's scroll listener. start opens
 * DistProLibrarySortActivityIml, the concrete subclass.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.dist.ProLibraryAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper;
import cn.welmetix.hdvg.presenter.LibraryApi;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.sortbar.OnTabClickListener;
import cn.welmetix.hdvg.widget.sortbar.SortBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public abstract class DistProLibraryActivity extends BaseFragmentActivity
        implements View.OnClickListener, OnTabClickListener {

    protected RecyclerView recyclerView;
    ProLibraryAdapter adapter;
    // request
    protected String keyword = "";
    /**
     * keyword and classId are filters passed on every request; the subclass sets classId from the
     * category drawer.
     */
    protected String classId = "";
    /**
     * Sort key set only by resetAndLoad; it is null until the first sort tab is chosen.
     */
    private String query;

    /**
     * When true, the next non-empty response replaces the items instead of appending, and is then
     * cleared.
     */
    protected boolean replaceMode;
    // pagination
    private int pageIndex;
    private boolean requested;
    /**
     * Set by loadProductsReset; the next non-empty response sets the adapter on the RecyclerView
     * again and clears it.
     */
    private boolean pendingAdapterReset;

    protected LibraryApi productLoader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DistProLibrarySortActivityIml.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.DistProTheme);
        super.onCreate(savedInstanceState);
        // Registration comes before any request so that the "on_library_response" events are
        // delivered.
        EventBus.getDefault().register(this);
        setStatusBarColorCompat(getResources().getColor(R.color.dist_gv_3), true);
        setContentView(R.layout.dist_pro_library);
        initAll();
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.dist_gv_3));
        if (DeviceUtils.isTransitionSupported()) {
            toolbar.setTransitionName("distAction");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        bindSearchView(searchItem);
        // The search action view gets its expand listener after bindSearchView has attached the
        // query listener.
        android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchItem, actionExpandListener);
        return true;
    }

    private void bindSearchView(MenuItem searchItem) {
        final SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_pro_in_library));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
    }

    private void initAll() {
        // productLoader is created first because onTabClick and the subclass's onCreate both use
        // it.
        initLoader();
        setToolbarTitle(getString(R.string.dist_pro_library));
        initSortAndList();
    }

    // resets paging to the first page
    protected void initFragments() {
        pageIndex = 1;
    }

    private void initSortAndList() {
        initRecyclerView();
        initSortBar();
    }

    private void initSortBar() {
        final SortBar sortBar = (SortBar) findViewById(R.id.sort_bar);
        sortBar.setOnTabClickListener(this);
        // The sort bar is set up 300 ms later by SortBarInit; tab clicks arrive through
        // onTabClick.
        new Handler().postDelayed(new SortBarInit(this, sortBar), 300);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(scrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ProLibraryAdapter(recyclerView, this);
        adapter.initData(this);
        adapter.registerScrollListener();
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

        // The load-more listener is the field itemClickListener, while item clicks are handled by
        // scrollListener.
        adapter.setLoadMoreListener(itemClickListener);
    }

    private void initLoader() {
        productLoader = new LibraryApi(this);
    }

    private android.support.v4.view.MenuItemCompat.OnActionExpandListener actionExpandListener = new SearchExpandListener(this);

    private OnLoadMoreListener itemClickListener = new LoadMoreListener(this);
    private OnItemClickListener scrollListener = new ItemClickHandler(this);

    @Override
    public void onTabClick(int sortType) {
        resetAndLoad(sortKeyFor(sortType), true);
        loadProducts(keyword, classId);
    }

    protected void loadProducts(String keyword, String classId) {
        // The page size is 10. onResponse shows no-more when a page returns fewer than 10
        // items.
        productLoader.getItemList(pageIndex, 10, keyword, query, this, classId, "");
    }

    protected void loadProductsReset(String keyword, String classId, boolean needReset) {
        // Same request as loadProducts, but it also marks the adapter to be set on the list again
        // once the response arrives.
        pendingAdapterReset = needReset;
        productLoader.getItemList(pageIndex, 10, keyword, query, this, classId, "");
    }

    /**
     * Types 1 to 6 map to price, sales or commission in descending or ascending order; any other
     * value falls back to "price desc".
     */
    private String sortKeyFor(int type) {
        String sortKey;
        switch (type) {
            case 1:
                Log.d("onTabClick", "PRICE_DESC");
                sortKey = "price desc";
                break;
            case 2:
                Log.d("onTabClick", "PRICE_ASC");
                sortKey = "price asc";
                break;
            case 3:
                Log.d("onTabClick", "SALE_COUNT_DESC");
                sortKey = "sold_quantity desc";
                break;
            case 4:
                Log.d("onTabClick", "SALE_COUNT_ASC");
                sortKey = "sold_quantity asc";
                break;
            case 5:
                Log.d("onTabClick", "COMMISSION_DESC");
                sortKey = "topd_price desc";
                break;
            case 6:
                Log.d("onTabClick", "COMMISSION_ASC");
                sortKey = "topd_price asc";
                break;
            default:
                sortKey = "price desc";
        }
        return sortKey;
    }

    void resetAndLoad(String query, boolean needQuery) {
        pageIndex = 1;
        if (needQuery) this.query = query;
        // requested starts false and this method only writes false, so the loader's loaded flag is
        // set to true here.
        if (!requested) {
            productLoader.setLoaded(true);
            requested = false;
        } else {
            productLoader.setLoaded(false);
        }
        // The list is cleared before the load that follows, so page 1 never appends to stale rows.
        adapter.clearItems();
    }

    @Subscriber(tag = "on_library_response")
    private void onResponse(BaseResponse<DistProLibraryWrapper> rsp) {
        if (rsp.isSuccess() && rsp.getData() != null && rsp.getData() != null) {
            pageIndex++;
            final DistProLibraryWrapper wrapper = rsp.getData();
            if (wrapper.getProList() != null && wrapper.getProList().size() > 0) {
                adapter.updateItems(wrapper.getProList(), replaceMode);
                if (pendingAdapterReset) {
                    recyclerView.setAdapter(adapter);
                    pendingAdapterReset = false;
                }
                replaceMode = false;
                adapter.setLoading(false);
                // A short page ends paging; for example 7 items remove the loading row, and 10
                // items mark that more may follow.
                if (wrapper.getProList().size() < 10) {
                    adapter.removeLoadingItem();
                } else {
                    adapter.setHasMore(true);
                }
            } else adapter.removeLoadingItem();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acib_add:
                onAddClicked(v);
                break;
        }
    }

    private void onAddClicked(View v) {
        // The row position is stored in the button's tag by the adapter and unboxed here.
        final int i = (int) v.getTag();
        // The position is passed to AddProductCallback so it can refer back to the same row.
        productLoader.addItem(String.valueOf(adapter.getProductIdAt(i)), this, new AddProductCallback(this, i));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // cancel all possible pending requests
        productLoader.cancelRequests(this);
        releaseAdapter();
        super.onDestroy();
    }

    private void releaseAdapter() {
        adapter.unregisterScrollListener();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog also cancels this activity's pending loader requests.
        productLoader.cancelRequests(this);
        super.onCancel(dialog);
    }

}
