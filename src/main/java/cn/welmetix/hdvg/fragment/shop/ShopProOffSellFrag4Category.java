/*
 * Lists the in-stock items of one category, whose id comes from the fragment arguments, ten per
 * page sorted by "sort desc". Only while a user is signed in, loadData asks
 * ShopHomePresenter.loadCategoryGoods for a page and gets the result through a callback.
 * convertToShelfList turns each CategoryProEntity into a DistProUpOrDownShelf for
 * DistProOnSellAdapter. Selected items can be put on sale or deleted through DistApi, and after a
 * successful call the select-all state is cleared and the list reloads from page 1. The adapter
 * reports the all-selected state back to the select-all box. Edit mode is entered from the edit
 * row and left through the complete menu item.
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
import cn.welmetix.hdvg.adapter.shop.DistProOnSellAdapter;
import cn.welmetix.hdvg.adapter.shop.OnAllSelectedListener;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * Function:分类下仓库中的商品
 */
public class ShopProOffSellFrag4Category extends BaseShopProFrag implements OnLoadMoreListener {

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int categoryId;
    TextView emptyView;
    CheckBox selectAllBox;
    ProgressBar progressBar;
    FrameLayout frameContainer;
    protected RecyclerView recyclerView;
    protected DistProOnSellAdapter adapter;
    private DistApi presenter;
    protected Context context5;
    ShopHomePresenter repository;

    int pageIndex = 1;//页码
    private RelativeLayout editLotSizeLayout;
    RelativeLayout editBarLayout;
    MenuItem completeMenuItem;

    public static ShopProOffSellFrag4Category newInstance(int categoryId) {

        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);

        ShopProOffSellFrag4Category fragment = new ShopProOffSellFrag4Category();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // A missing "categoryId" key also reads as 0.
            categoryId = getArguments().getInt("categoryId");
        } else {
            categoryId = 0;
        }
    }

    @Override
    public void onVisible() {
        // loadData(true) resets this as well; resetting it here too changes nothing.
        pageIndex = 1;
        presenter.setLoading(true);
        adapter.setHasMore(true);
        firstPage = true;
        // Every visit starts outside edit mode, though the edit bar's own visibility is left as it
        // was.
        adapter.setAllEditing(false);
        // Re-attaches the same adapter, which makes the RecyclerView rebind its rows.
        recyclerView.setAdapter(adapter);
        loadData(true);
    }

    @Override
    public void onReload() {
        pageIndex = 1;
        loadData(true);
    }

    /**
     * Nothing is requested while no user is signed in, and the list keeps what it already shows.
     * Passing true starts again at page 1.
     */
    private void loadData(final boolean firstPage) {
        if (firstPage) {
            pageIndex = 1;
        }
        User user = UserManager.getUser();
        if (user != null) {
            // The user id is sent along with the category. This fragment is passed in, and
            // onDestroy cancels requests tagged with it through HttpManager.
            repository.loadCategoryGoods(String.valueOf(categoryId), user.getUserId(), pageIndex, 10, "instock", "sort desc", this, new ResponseCallback<BaseResponse<List<CategoryProEntity>>>() {
                @Override
                public void onSuccess(BaseResponse<List<CategoryProEntity>> response) {
                    if (response.isSuccess()) {
                        List<DistProUpOrDownShelf> list = convertToShelfList(response);
                        // The captured firstPage flag lets the adapter tell a reload apart from an
                        // appended page.
                        adapter.setItems(list, firstPage);
                        // Advances on every successful response, even an empty page, so the next
                        // load-more asks for the following page.
                        pageIndex++;
                    }
                }

                // Failures are ignored, so the list keeps its current rows.
                public void onFailure(String cause) {
                }

                public void onLoading(long total, long current, boolean isUploading) {
                }
            });
        }
    }

    List<DistProUpOrDownShelf> convertToShelfList(BaseResponse<List<CategoryProEntity>> response) {
        List<DistProUpOrDownShelf> list = new ArrayList<>();
        List<CategoryProEntity> data = response.getData();
        for (int index = 0; index < data.size(); index++) {
            CategoryProEntity entity = data.get(index);
            // Each item gets a list holding a single Sx built from its min/max price and min/max
            // money.
            DistProUpOrDownShelf.Sx sx = new DistProUpOrDownShelf.Sx(entity.getMinPrice(), entity.getMaxPrice(), entity.getMinMoney(), entity.getMaxMoney());
            List<DistProUpOrDownShelf.Sx> list1 = new ArrayList<>();
            list1.add(sx);
            // Integer.valueOf throws NumberFormatException when a product id is not numeric, which
            // ends the whole conversion.
            DistProUpOrDownShelf shelf = new DistProUpOrDownShelf(Integer.valueOf(entity.getProId()), entity.getTitle(),
                    entity.getImgUrl(), entity.getMinPrice(), 0, list1, entity.getUrl(), false, false);
            list.add(shelf);
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager, the adapter and the categories dialog.
        context5 = context;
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
                // Leaving edit mode in the adapter together with the bar keeps row checkboxes and
                // bar in step.
                adapter.setAllEditing(false);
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
        // The checked ids go to the presenter as the adapter returns them, along with this
        // fragment; deleteCallback reloads on success.
        presenter.deleteItem(adapter.getCheckedIds(), this, deleteCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_pro_off_sell, container, false);
        bindViews(rootView);
        return rootView;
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
        recyclerView.setLayoutManager(new LinearLayoutManager(context5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bindScrollListener(recyclerView, frameContainer);
        adapter = new DistProOnSellAdapter(recyclerView, context5);
        // The list starts outside edit mode, matching the hidden edit bar.
        adapter.setEditMode(false);
        adapter.setSelectAllListener(adapterListener);
        adapter.registerScrollListener();
        adapter.setLoadMoreListener(this);//设置加载更多监听回调
        recyclerView.setAdapter(adapter);
        setupLoadMore();
    }

    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Also runs when a callback or adapterListener changes the box, so the rows follow the
            // box's state.
            adapter.setAllChecked(isChecked);
        }
    };

    private OnAllSelectedListener adapterListener = new OnAllSelectedListener() {
        @Override
        public void onAllSelectedChanged(boolean isAllSelected) {
            // Keeps the box in step with the rows. When the state changes, selectAllListener then
            // calls setAllChecked with the same value.
            selectAllBox.setChecked(isAllSelected);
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
                if (loadingDialog == null) {
                    // The dialog is created once with 2 and this fragment's category id, then
                    // reused on later taps; onDestroy dismisses it.
                    loadingDialog = new CategoriesDialog(context5, repository, 2, String.valueOf(categoryId));
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                break;
            case R.id.rl_edit_lot_size:
                // Enters edit mode; the complete menu item is the only way back out.
                adapter.setAllEditing(true);
                editBarLayout.setVisibility(View.VISIBLE);
                completeMenuItem.setVisible(true);
                break;
        }
    }

    private void submitDownShelf() {
        // Nothing is sent when no item is checked.
        if (adapter.getCheckedItemIds().size() == 0) {
            return;
        }
        // 选中的id以逗号连接，去掉末尾的逗号
        String itemIds = StringUtils.joinListValuesWithComma(adapter.getCheckedItemIds());
        // Example: if the join yields "12,34,", this leaves "12,34".
        itemIds = itemIds.substring(0, itemIds.length() - 1);
        presenter.addItem(itemIds, shelfCallback);
    }

    /**
     * Only onVisible sets this; loadData and its callback use their own parameter of the same name
     * instead.
     */
    private boolean firstPage;

    @Override
    public void onLoadMore() {
        // The loading flag is cleared before the next page is requested from the current
        // pageIndex.
        presenter.setLoading(false);
        loadData(false);
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment so that no callback touches the adapter after
        // destruction.
        HttpManager.getInstance().cancelTag(this);
        if (adapter != null) {
            adapter.unregisterScrollListener();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
