/*
 * Shows the shop's on-sale products in a paged RecyclerView and lets the owner act on them one by
 * one or in bulk. List pages are requested through DistApi and come back on the default EventBus
 * under the "up_shelf_list" tag, where handleListResponse adds them to the OnSellAdapter and
 * switches between the list and the empty view. The page and firstPage fields carry the paging
 * position between those calls. Row buttons and edit-bar buttons all go through onClick to
 * ShopHomePresenter or DistApi, with callback objects built around this fragment receiving the
 * results. The edit bar's visibility, the adapter's editing flag and the complete menu item are
 * kept in step, and the EventBus registration made in onCreate is undone in onDestroy.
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
import cn.welmetix.hdvg.activity.shop.CategoryPickerDialog;
import cn.welmetix.hdvg.activity.shop.SelectCallback2;
import cn.welmetix.hdvg.activity.shop.TagRecommendDialog;
import cn.welmetix.hdvg.activity.shop.TagSelectListener;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.OnSellAdapter;
import cn.welmetix.hdvg.adapter.shop.SelectionListener;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Shop product on sell fragment
 */

public class ShopProOnSellFrag extends BaseShopProFrag implements View.OnClickListener,
        TagSelectListener, SelectCallback2, OnLoadMoreListener {

    protected OnSellAdapter adapter;
    protected RecyclerView recyclerView;
    protected Context context6;
    ProgressBar progressBar;
    CheckBox allCheckBox;
    TextView emptyView;
    /**
     * Handed to setShelves with each non-empty page; onVisible sets it to true, and it is cleared
     * once a non-empty page has been applied.
     */
    boolean firstPage;
    FrameLayout frameContainer;
    /**
     * Closed and set to null by dismissDialog when the fragment is destroyed.
     */
    TagRecommendDialog dialog;
    CategoryPickerDialog pendingDialog;
    /**
     * Built in initViews around the progress bar; it loads list pages, pulls items off the shelf
     * and deletes items.
     */
    private DistApi listPresenter;
    /**
     * Built in initViews; it handles search, tags, categories and stick-to-top requests.
     */
    private ShopHomePresenter actionPresenter;
    private RelativeLayout lotSizeLayout;
    private RelativeLayout editBar;
    private ShareDialog shareDialog;
    private MenuItem completeItem;
    /**
     * Next page number to request: reset to 1 on a refresh and incremented after each non-empty
     * page. For example, after pages 1 and 2 are shown, it holds 3.
     */
    private int page = 1;
    /**
     * Copied from the "key" argument in onAttach, and set to empty when the fragment has no
     * arguments.
     */
    private String keyword = "";

    /**
     * These listeners and callbacks are created during field initialization and hold this
     * fragment, so they exist before any view does.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new OnSellCheckListener(this);
    private SelectionListener itemListener = new OnSellSelectListener(this);
    private ResponseCallback<BaseResponse> deleteCallback = new RefreshEmptyCallback(this);
    private ResponseCallback<BaseResponse> offShelfCallback = new OnSellRefreshCallback(this);

    /**
     * Stores the key in the arguments, and onAttach later copies it into keyword.
     */
    public static ShopProOnSellFrag c(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        ShopProOnSellFrag frag = new ShopProOnSellFrag();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Creates the fragment with an empty argument Bundle and no key.
     */
    public static ShopProOnSellFrag Y() {
        Bundle args = new Bundle();
        ShopProOnSellFrag frag = new ShopProOnSellFrag();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onResponse receive list pages, and it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload always restarts from page 1.
        loadOnSaleList(true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Resets paging before a refresh from page 1: load-more is enabled again, and firstPage
        // marks the next non-empty page as the first one.
        listPresenter.setLoading(true);
        adapter.setHasMore(true);
        loadOnSaleList(true);
        listPresenter.setLoading(false);
        firstPage = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building views, presenters and dialogs; initViews depends on it being set here.
        context6 = context;
        if (getArguments() != null) {
            keyword = getArguments().getString("key");
        } else {
            keyword = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shop_pro_on_sell, container, false);
        initViews(root);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_for_shop_pro, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        completeItem = menu.findItem(R.id.action_complete);
        // editBar is null if the menu is built before the views. Otherwise the complete item is
        // shown only while the edit bar is showing.
        if (editBar != null) {
            completeItem.setVisible(editBar.getVisibility() == View.VISIBLE);
        }
        setupSearchView(item);

        MenuItemCompat.setOnActionExpandListener(item, scrollListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem item) {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("搜索出售中的商品");
        searchView.setOnQueryTextListener(new OnSellSearchListener(this, searchView));
    }

    /**
     * Searches the first 50 on-sale items of userId that match key, and hands the results to an
     * OnSellLoadCallback.
     */
    void loadProducts(String key) {
        actionPresenter.searchItems(userId, key, 1, 50,
                "onsale", this, new OnSellLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_complete:

                // Leaves batch edit mode. Because the bar was just hidden, the check below always
                // hides the complete item.
                editBar.setVisibility(View.GONE);
                adapter.setEditing2(false);
                if (editBar.getVisibility() == View.GONE) {
                    completeItem.setVisible(false);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both presenters are created here from context6, so onVisible, onLoadMore and the click
     * handlers need the views to have been built first.
     */
    private void initViews(View root) {
        frameContainer = (FrameLayout) root.findViewById(R.id.frame_container);
        lotSizeLayout = (RelativeLayout) root.findViewById(R.id.rl_edit_lot_size);
        editBar = (RelativeLayout) root.findViewById(R.id.rl_edit_bar);
        lotSizeLayout.setOnClickListener(this);
        emptyView = (TextView) root.findViewById(R.id.tv_null);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_loading);
        listPresenter = new DistApi(progressBar);
        actionPresenter = new ShopHomePresenter(context6);
        TextView downShelfView = (TextView) root.findViewById(R.id.tv_off_sell);
        downShelfView.setText(context6.getString(R.string.down_shelf));
        downShelfView.setOnClickListener(this);
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        root.findViewById(R.id.tv_cat_to).setOnClickListener(this);
        root.findViewById(R.id.rl_add_pro).setOnClickListener(this);
        allCheckBox = (CheckBox) root.findViewById(R.id.acb_all_check);
        allCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Runs last, because bindScrollListener needs frameContainer to be assigned.
        initRecyclerView(root);
    }

    private void initRecyclerView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context6));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bindScrollListener(recyclerView, frameContainer);
        adapter = new OnSellAdapter(recyclerView, context6);
        adapter.setShowActionBar(true);
        adapter.setClickListener(this);
        adapter.setSelectionListener(itemListener);
        // Load-more requests from the adapter arrive in onLoadMore.
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        setupLoadMore();
    }

    private void setupLoadMore() {
        // Routes taps on whole rows to OnSellItemClickListener.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new OnSellItemClickListener(this));
    }

    /**
     * Receives list responses posted on the default EventBus under the "up_shelf_list" tag.
     */
    @Subscriber(tag = "up_shelf_list")
    private void onResponse(BaseResponse<DistProWrapper> result) {
        handleListResponse(result);
    }


    void handleListResponse(BaseResponse<DistProWrapper> result) {
        if (result.isSuccess()) {
            DistProWrapper wrapper = result.getData();
            // A non-empty page advances page and adds the rows. The current edit mode is applied
            // again, so new rows match the visible edit bar.
            if (wrapper.getList() != null && wrapper.getList().size() > 0) {
                adapter.setLoading(false);
                page++;
                adapter.setShelves(wrapper.getList(), firstPage);
                adapter.setEditing2(editBar.getVisibility() == View.VISIBLE);
                firstPage = false;
                // The request page size is 10, so a page of fewer than 10 rows means no further
                // page exists; for example, 7 rows on any page drop the loading footer.
                if (wrapper.getList().size() < 10) {
                    adapter.removeLoadingItem();
                }
                emptyView.setVisibility(View.GONE);
                frameContainer.setVisibility(View.VISIBLE);
            } else {
                // An empty page is applied as a first page only when no page has been shown yet.
                // The empty view appears only if the adapter ends up with no items.
                if (firstPage && wrapper.getList() != null) {
                    adapter.setShelves(wrapper.getList(), true);
                }
                adapter.removeLoadingItem();
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // On failure the existing rows are kept, and the empty view shows only when nothing is
            // loaded.
            adapter.removeLoadingItem();
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Edit-bar buttons act on the checked rows, while row buttons read the row's entity, URL
        // or position from view tags.
        switch (view.getId()) {
            case R.id.rl_add_pro:
                // The categories dialog is created once from the base class field and reused on
                // later clicks.
                if (loadingDialog == null) {
                    loadingDialog = new CategoriesDialog(context6, actionPresenter,
                            0, "0");
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                break;
            case R.id.rl_edit_lot_size:
                // Enters batch edit mode by showing the edit bar and checkboxes together with the
                // complete item.
                adapter.setEditing2(true);
                editBar.setVisibility(View.VISIBLE);
                completeItem.setVisible(true);
                break;
            case R.id.tv_off_sell:
                offShelfSelected();
                break;
            case R.id.tv_cat_to:
                // Categorizing needs at least one checked item; otherwise a toast is shown. The
                // categories are loaded for the logged-in user, and nothing happens when no user
                // is logged in.
                if (adapter != null && adapter.getCheckedIdsText().isEmpty()) {
                    ToastUtils.showShort("请选择要进行分类的商品");
                } else {
                    User user = UserManager.getUser();
                    if (user != null) {
                        actionPresenter.loadCategories(user.getUserId(), this,
                                new CategoryDialogCallback(this));
                    }

                }
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.rl_recommend:
                recommendProduct(view);
                break;
            case R.id.rl_stick:
                stickProduct(view);
                break;
            case R.id.rl_copy:
                copyUrl(view);
                break;
            case R.id.rl_share:
                showShareDialog(view);
                break;
        }
    }

    private void showShareDialog(View view) {
        if (view.getTag(R.id.entity) != null) {
            DistProUpOrDownShelf entity = (DistProUpOrDownShelf) view.getTag(R.id.entity);
            // path stays empty when the image is not in ImageLoader's disk cache; otherwise it
            // holds the cached file's path.
            String path = "";
            String imageUrl = entity.getImage();
            if (ImageLoader.getInstance().getDiskCache().get(imageUrl) == null) {

            } else {
                path = ImageLoader.getInstance().getDiskCache().get(imageUrl).getPath();
            }
            shareDialog = new ShareDialog(context6, R.style.MaterialDialogStyle, entity.getTitle(),
                    "", entity.getUrl(), path, entity.getImage(), "这个商品不错哦：" + entity.getTitle()
                    + "　点击查看：" + entity.getUrl() + "|https://www.store.example/");
            shareDialog.show();
        }
    }

    private void copyUrl(View view) {
        // Rows without a copy_url tag are ignored, and the URL is passed to KeyboardUtil.copyText.
        if (view.getTag(R.id.copy_url) != null) {
            String url = (String) view.getTag(R.id.copy_url);
            KeyboardUtil.copyText(context6, url);
        }
    }

    /**
     * Fetches the tag list for the logged-in user, and TagDialogCallback keeps the row position.
     * The chosen tag comes back through onTagSelected.
     */
    private void recommendProduct(View view) {
        Integer position = (Integer) view.getTag(R.id.position);
        User user = UserManager.getUser();
        if (user != null) {
            actionPresenter.getTag("0", user.getUserId(), this,
                    new TagDialogCallback(this, position));
        }
    }

    private void stickProduct(View view) {
        Integer position2 = (Integer) view.getTag(R.id.position);
        // A missing position or position 0 is ignored, and so is a row whose id text is empty. The
        // position is passed on to ScrollToTopCallback.
        if (position2 != null && position2 != 0) {
            int pos3 = position2;
            String checkedId = adapter.getItemIdText(pos3);
            if (!checkedId.isEmpty()) {
                actionPresenter.setTopGoods(checkedId, this, new ScrollToTopCallback(this, pos3));
            }
        }

    }

    private void offShelfSelected() {
        // Does nothing when no item is checked, with no toast, unlike delete.
        if (adapter.getCheckedIds().size() != 0) {
            String ids = StringUtils.joinListValuesWithComma(adapter.getCheckedIds());
            // Drops the last character of the joined id text before sending it.
            ids = ids.substring(0, ids.length() - 1);
            listPresenter.pullItem(ids, offShelfCallback);
        }
    }

    private void deleteSelected() {
        // Shows a toast when nothing is checked; otherwise it sends the comma-separated checked
        // ids, and deleteCallback handles the result.
        if (adapter.getCheckedIdsText().isEmpty()) {
            ToastUtils.showShort("请选择要删除的商品");
        } else {
            listPresenter.deleteItem(adapter.getCheckedIdsText(), this, deleteCallback);
        }
    }


    /**
     * A refresh resets page to 1 and unchecks select-all, which fires checkedChangeListener if it
     * was checked. Each request asks for 10 on-sale items sorted by sold_quantity, and the result
     * comes back through onResponse.
     */
    private void loadOnSaleList(boolean refresh) {
        if (refresh) {
            page = 1;
            allCheckBox.setChecked(false);
        }
        listPresenter.getShopItems("onsale", page, 10, "sold_quantity");
    }

    private void cancelRequests() {
        // Cancels only the requests tagged "dist_pro_list".
        if (listPresenter != null) listPresenter.cancelRequests("dist_pro_list");
    }


    @Override
    public void onResume() {
        if (adapter != null) {
            // The adapter's scroll listener is registered while the fragment is resumed and
            // removed again in onPause.
            adapter.registerScrollListener();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adapter != null) adapter.unregisterScrollListener();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the other teardown, so no list event reaches the fragment after this
        // point.
        EventBus.getDefault().unregister(this);
        cancelRequests();
        dismissDialog();
        dismissShareDialog();
        dismissPendingDialog();
        super.onDestroy();
    }

    /**
     * Closes the dialog if it is showing and drops the reference, so a second call does nothing.
     */
    final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void dismissPendingDialog() {
        if (pendingDialog != null) {
            if (pendingDialog.isShowing()) pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one handled, without resetting paging or the select-all
        // box.
        loadOnSaleList(false);
        listPresenter.setLoading(false);
    }

    @Override
    public void onTagSelected(int position, String selected) {
        // Applies the chosen tag to the row at position, and RecommendCallback handles the result.
        actionPresenter.setGoodsTag(position, selected, this, new RecommendCallback(this));
    }

    @Override
    public void onSelected(String selected) {
        // Checks again that items and at least one category are selected before adding the checked
        // items to the selected categories.
        if (adapter.getCheckedIdsText().isEmpty()) {
            ToastUtils.showShort("请选择要进行分类的商品");
        } else if (selected.isEmpty()) {
            ToastUtils.showShort("请选中至少一个分类");
        } else {
            actionPresenter.addGoodsCategory(selected, adapter.getCheckedIdsText(),
                    this, new MessageCallback(this));
        }
    }
}
