/*
 * Lists the shop's in-stock items ("instock", sorted by "sold_quantity") ten per page, and lets
 * the user put selected items on sale or delete them. loadData sends the page request through
 * DistApi. The results are read by an EventBus subscriber tagged "down_shelf_list" rather than by
 * a callback, and handleDownShelfList fills the adapter and advances pageIndex. Tapping the edit
 * row shows the edit bar and the complete menu item, and the complete item hides them again. A
 * successful add or delete clears the select-all state and reloads from page 1. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.shop.CategoriesDialog;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.OnSellAdapter;
import cn.welmetix.hdvg.adapter.shop.SelectionListener;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Function:仓库中的商品
 */
public class ShopProOffSellFrag extends BaseShopProFrag implements OnLoadMoreListener {
    TextView emptyView;
    CheckBox selectAllBox;
    ProgressBar progressBar;
    FrameLayout frameContainer;
    protected RecyclerView recyclerView;
    protected OnSellAdapter adapter;
    private DistApi presenter;
    protected Context context4;
    ShopHomePresenter repository;

    /**
     * Next page to request: loadData(true) resets it to 1, and it only advances when a non-empty
     * page arrives.
     */
    private int pageIndex = 1;//页码
    private RelativeLayout editLotSizeLayout;
    private RelativeLayout editBarLayout;
    private MenuItem completeMenuItem;

    public static ShopProOffSellFrag newInstance() {

        Bundle args = new Bundle();

        ShopProOffSellFrag fragment = new ShopProOffSellFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for onResponse to receive the tagged list events, and undone in onDestroy so the
        // fragment stops receiving them once destroyed.
        EventBus.getDefault().register(this);
        // Without this, onCreateOptionsMenu is never called, so the search and complete items
        // would not exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData(true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        presenter.setLoading(true);
        // Re-arms load-more, which may have been switched off after a short last page in an
        // earlier visit.
        adapter.setHasMore(true);
        loadData(true);
        presenter.setLoading(false);
        // Set after the request goes out; the response handler reads it when the result arrives,
        // so the first page replaces the list instead of appending to it.
        firstPage = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager, the adapter and the categories dialog.
        context4 = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_for_shop_pro, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        completeMenuItem = menu.findItem(R.id.action_complete);
        // The menu can be built before onCreateView has bound the views; then the complete item
        // keeps its default visibility.
        if (editBarLayout != null) {
            completeMenuItem.setVisible(editBarLayout.getVisibility() == View.VISIBLE);
        }
        initSearchView(searchMenuItem);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, scrollListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initSearchView(MenuItem searchMenuItem) {
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("搜索已下架的商品");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_complete:
                editBarLayout.setVisibility(View.GONE);
                // Taking the adapter out of edit mode together with the bar keeps row checkboxes
                // and bar in step.
                adapter.setEditing2(false);
                if (editBarLayout.getVisibility() == View.GONE) {
                    completeMenuItem.setVisible(false);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void deleteSelected() {
        // The checked ids go as the adapter's text form; deleteCallback reloads the list on
        // success.
        presenter.deleteItem(adapter.getCheckedIdsText(), this, deleteCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_pro_off_sell, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Subscriber(tag = "down_shelf_list")
    private void onResponse(BaseResponse<DistProWrapper> response) {
        handleDownShelfList(response);
    }
    void handleDownShelfList(BaseResponse<DistProWrapper> response) {
        if (response.isSuccess()) {
            DistProWrapper data = response.getData();
            // Example: a first page of 10 items sets pageIndex to 2 and keeps the load-more row; a
            // following page of 3 sets it to 3 and removes the row.
            if (data.getList() != null && data.getList().size() > 0) {
                adapter.setLoading(false);
                pageIndex++;
                adapter.setShelves(data.getList(), firstPage);
                // New rows must show checkboxes if the edit bar is already open.
                adapter.setEditing2(editBarLayout.getVisibility() == View.VISIBLE);
                firstPage = false;
                // 10 is the page size asked for in loadData. A page of fewer items means there is
                // no further page, so the load-more row is dropped. Keep both values equal.
                if (data.getList().size() < 10) {
                    adapter.removeLoadingItem();
                }
                emptyView.setVisibility(View.GONE);
                frameContainer.setVisibility(View.VISIBLE);
            } else {
                // An empty list on a first-page load still replaces the old rows, so a reload
                // after deleting everything leaves no stale items.
                if (firstPage && data.getList() != null) {
                    adapter.setShelves(data.getList(), true);
                }
                adapter.removeLoadingItem();
                // The empty view is only shown when nothing at all is listed, so an empty later
                // page keeps the earlier pages visible.
                if (adapter.getItemCount() == 0) {//无下架商品
                    emptyView.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // A failed response keeps the current rows and only ends load-more.
            adapter.removeLoadingItem();
            if (adapter.getItemCount() == 0) {//无下架商品
                emptyView.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews(View rootView) {
        frameContainer = (FrameLayout) rootView.findViewById(R.id.frame_container);
        editLotSizeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit_lot_size);
        editBarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit_bar);
        // The fragment itself handles all clicks here, dispatched by view id in onClick.
        editLotSizeLayout.setOnClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.tv_null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        // The presenter and repository are created here, so onVisible, loadData and onClick depend
        // on the view having been created first.
        presenter = new DistApi(progressBar);
        repository = new ShopHomePresenter();
        rootView.findViewById(R.id.tv_on_sell).setOnClickListener(this);
        rootView.findViewById(R.id.tv_delete).setOnClickListener(this);
        rootView.findViewById(R.id.rl_add_pro).setOnClickListener(this);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.acb_all_check);
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
        // Runs last because bindScrollListener needs frameContainer, which is bound above.
        initRecyclerView(rootView);
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bindScrollListener(recyclerView, frameContainer);
        adapter = new OnSellAdapter(recyclerView, context4);
        adapter.setShowActionBar(false);
        adapter.setSelectionListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // Registered after setAdapter; onDestroy unregisters it.
        adapter.registerScrollListener();
        adapter.setLoadMoreListener(this);//设置加载更多监听回调
        setupLoadMore();
    }

    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Also runs when loadData(true) or a callback unchecks the box, which clears every
            // row's check.
            adapter.setAllChecked(isChecked);
        }
    };

    private SelectionListener adapterListener = new SelectionListener() {
        // Row selection changes do not update the select-all box here.
        @Override
        public void onSelectionChanged(boolean checked) {
        }
    };

    private void setupLoadMore() {
        // Installs a click listener that does nothing, so tapping a row has no effect on this
        // screen.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new cn.welmetix.hdvg.utils.ui.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    private ResponseCallback<BaseResponse> shelfCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onSuccess(final BaseResponse response) {
            if (response.isSuccess()) {
                // Both the box and the adapter are cleared so that the reloaded rows start
                // unchecked.
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                    adapter.setAllChecked(false);
                }
                firstPage = true;
                loadData(true);
            }
        }

        // Failures are ignored; the list and selection stay as they were.
        public void onFailure(String cause) {
        }

        public void onLoading(long total, long current, boolean isUploading) {
        }

    };

    private ResponseCallback<BaseResponse> deleteCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onSuccess(final BaseResponse response) {
            if (response.isSuccess()) {
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                    adapter.setAllChecked(false);
                }
                firstPage = true;
                loadData(true);
            }
        }

        public void onFailure(String cause) {
        }

        public void onLoading(long total, long current, boolean isUploading) {
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_on_sell:
                submitDownShelf();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.rl_add_pro:
                // The dialog is created once with the fixed arguments 0 and "0" and reused on
                // later taps; onDestroy dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new CategoriesDialog(context4, repository, 0, "0");
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                break;
            case R.id.rl_edit_lot_size:
                // Enters edit mode; the complete menu item is the only way back out.
                adapter.setEditing2(true);
                editBarLayout.setVisibility(View.VISIBLE);
                completeMenuItem.setVisible(true);
                break;
        }
    }

    private void submitDownShelf() {
        // Nothing is sent when no row is checked.
        if (adapter.getCheckedIds().size() == 0) {
            return;
        }
        // 选中的id以逗号连接，去掉末尾的逗号
        String itemIds = StringUtils.joinListValuesWithComma(adapter.getCheckedIds());
        // Example: if the join yields "12,34,", this leaves "12,34".
        itemIds = itemIds.substring(0, itemIds.length() - 1);
        presenter.addItem(itemIds, shelfCallback);
    }

    private void loadData(boolean firstPage) {
        // A reload starts at page 1 and clears select-all, which also unchecks every row through
        // selectAllListener.
        if (firstPage) {
            pageIndex = 1;
            selectAllBox.setChecked(false);
        }
        // The page size 10 must match the short-page check in handleDownShelfList.
        presenter.getShopItems("instock", pageIndex, 10, "sold_quantity");
    }

    /**
     * True means the next non-empty response replaces the list rather than appending; loadData's
     * parameter of the same name is a separate value.
     */
    boolean firstPage;

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last loaded page, so this asks for the next one.
        loadData(false);
        presenter.setLoading(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending requests tagged "dist_pro_list" so that no result arrives after the
        // fragment is gone.
        cancelRequests();
        if (adapter != null) {
            adapter.unregisterScrollListener();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    private void cancelRequests() {
        // The presenter is null when the view was never created.
        if (presenter != null) {
            presenter.cancelRequests("dist_pro_list");
        }
    }
}
