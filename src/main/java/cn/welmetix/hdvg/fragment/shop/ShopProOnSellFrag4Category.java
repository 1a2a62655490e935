/*
 * Lists one category's on-sale products for the signed-in seller and drives bulk and per-item
 * actions on them. onAttach keeps the context, onCreate reads categoryId from the arguments,
 * onCreateView wires views, adapter and listeners, and onVisible resets paging and loads page one,
 * with onLoadMore fetching further pages of ten. Checked items feed off-shelf,
 * remove-from-category and move-to-category requests, while per-item buttons reach onClick through
 * the adapter for share, stick, recommend and copy. Each reply goes to a callback object holding
 * this fragment; onDestroy cancels requests tagged with the fragment and closes its dialogs.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.shop.CategoryPickerDialog;
import cn.welmetix.hdvg.activity.shop.CategoriesDialog;
import cn.welmetix.hdvg.activity.shop.SelectCallback2;
import cn.welmetix.hdvg.activity.shop.TagRecommendDialog;
import cn.welmetix.hdvg.activity.shop.TagSelectListener;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.DistProOnSellAdapter;
import cn.welmetix.hdvg.adapter.shop.OnAllSelectedListener;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf.Sx;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.share.ShareDialog;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopProOnSellFrag4Category extends BaseShopProFrag implements
        View.OnClickListener, TagSelectListener, SelectCallback2, OnLoadMoreListener {
    ProgressBar loadingBar;
    TextView emptyText;
    FrameLayout frameContainer;
    RelativeLayout editBar;
    CheckBox allCheckBox;
    MenuItem completeMenuItem;
    protected RecyclerView recyclerView;
    private RelativeLayout editLotSizeView, modifyLayout;
    /**
     * Category whose products are listed; 0, also the value when no arguments were given, makes
     * initViews hide the rename row, the add button and the delete text.
     */
    int categoryId;
    protected DistProOnSellAdapter adapter;
    /**
     * Set in onAttach and used for every view, dialog and presenter built here, so view setup
     * relies on attach having run first, as the fragment lifecycle guarantees.
     */
    protected Context context7;
    /**
     * Page number sent to loadCategoryGoods; onVisible and onReload reset it to 1.
     */
    int page = 1;
    private TextView deleteText;
    private DistApi proLoader;
    ShopHomePresenter proModel;
    CategoryPickerDialog addDialog;
    TagRecommendDialog menuDialog;
    private ShareDialog shareDialog;
    private List<Sx> shelfList;
    /**
     * Set to true by onVisible and passed by onReload as the holdOn flag, so it stays false until
     * onVisible has run once.
     */
    private boolean refreshing;

    /**
     * Puts categoryId into the arguments bundle so onCreate can read it back, also when the system
     * recreates the fragment.
     */
    public static ShopProOnSellFrag4Category newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        ShopProOnSellFrag4Category fragment = new ShopProOnSellFrag4Category();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The on all items check change listener.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CategoryCheckedChangeListener(this);

    private OnAllSelectedListener adapterListener = new CategorySelectionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called to add the search view and the complete item.
        setHasOptionsMenu(true);
        if (null != getArguments()) {
            categoryId = getArguments().getInt("categoryId"); // 获取分类标识
        } else {
            categoryId = 0;
        }
    }

    @Override
    public void onVisible() {
        // Starts a fresh listing: page 1, the loader flagged busy, the adapter told more pages
        // exist and reattached to the list, then page one fetched with holdOn true.
        page = 1;
        proLoader.setLoading(true);
        adapter.setHasMore(true);
        recyclerView.setAdapter(adapter);
        refreshing = true;
        loadData(true);
    }

    @Override
    public void onReload() {
        page = 1;
        loadData(refreshing);
    }

    /**
     * 根据分类标识加载出售中的商品
     */
    private void loadData(boolean holdOn) {
        // Nothing is requested without a signed-in user; otherwise ten on-sale items of this
        // category, sorted by sort descending, are asked for and holdOn is handed to
        // CategoryPageCallback.
        User user = UserManager.getUser();
        if (null != user) {
            proModel.loadCategoryGoods(String.valueOf(categoryId), user.getUserId(), page, 10, "onsale", "sort desc", this, new CategoryPageCallback(this, holdOn));
        }
    }

    /*
     * 把微商城商品转换为渠道商品，
     */
    List<DistProUpOrDownShelf> toShelfList(BaseResponse<List<CategoryProEntity>> data) {
        // Converts each product in order into a shelf item: id parsed as an integer, title, image,
        // min price, 0, a one-entry Sx list of min and max price and money, url and two false
        // flags; an empty product list gives an empty result.
        List<DistProUpOrDownShelf> proList = new ArrayList<>();
        List<CategoryProEntity> entityList = data.getData();
        for (int i = 0; i < entityList.size(); i++) {
            CategoryProEntity proEntity = entityList.get(i);
            Sx priceRange = new Sx
                    (proEntity.getMinPrice(),
                            proEntity.getMaxPrice(),
                            proEntity.getMinMoney(),
                            proEntity.getMaxMoney()
                    );
            // A new list per product, so converted products never share price ranges; with one
            // shared list every product would carry every range.
            shelfList = new ArrayList<>();
            shelfList.add(priceRange);
            proList.add
                    (new DistProUpOrDownShelf
                            (
                                    Integer.valueOf(proEntity.getProId()),
                                    proEntity.getTitle(),
                                    proEntity.getImgUrl(),
                                    proEntity.getMinPrice(),
                                    0,
                                    shelfList,
                                    proEntity.getUrl(),
                                    false,
                                    false
                            )
                    );
        }
        return proList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context7 = context; // hold context for other usages
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootV = inflater.inflate(R.layout.shop_pro_on_sell_4_category, container, false);
        initViews(rootV); // 初始化View
        return rootV;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_for_shop_pro, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        completeMenuItem = menu.findItem(R.id.action_complete);
        // editBar is null if the menu is built before the views exist; otherwise the complete item
        // is shown only while the edit bar is visible, so menu rebuilds keep the edit state.
        if (null != editBar) {
            completeMenuItem.setVisible(editBar.getVisibility() == View.VISIBLE);
        }
        initSearch(searchItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_complete:
                // Leaving lot-size edit mode: the bar is hidden, every item leaves editing, and
                // the complete item is hidden again.
                editBar.setVisibility(View.GONE);
                adapter.setAllEditing(false); // hide lotSize distEditView on each adapter item
                if (editBar.getVisibility() == View.GONE) {
                    completeMenuItem.setVisible(false);
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void initViews(View rootV) {
        modifyLayout = (RelativeLayout) rootV.findViewById(R.id.rl_modify);
        FloatingActionButton addFab = (FloatingActionButton) rootV.findViewById(R.id.fab_add);
        deleteText = (TextView) rootV.findViewById(R.id.tv_delete);
        rootV.findViewById(R.id.fab_add).setOnClickListener(this);
        // Category 0 offers no rename, no add button and no delete; the delete text is made
        // INVISIBLE rather than GONE so it keeps its layout space.
        if (0 == categoryId) {
            modifyLayout.setVisibility(View.GONE);
            addFab.setVisibility(View.GONE);
            deleteText.setVisibility(View.INVISIBLE);
        }
        rootV.findViewById(R.id.rl_modify).setOnClickListener(this);
        frameContainer = (FrameLayout) rootV.findViewById(R.id.frame_container);
        editLotSizeView = (RelativeLayout) rootV.findViewById(R.id.rl_edit_lot_size);
        editBar = (RelativeLayout) rootV.findViewById(R.id.rl_edit_bar);
        editLotSizeView.setOnClickListener(this);
        emptyText = (TextView) rootV.findViewById(R.id.tv_null);
        loadingBar = (ProgressBar) rootV.findViewById(R.id.pb_loading);
        // Both the loader and the presenter are built here, so loads and clicks work only after
        // the view has been created.
        proLoader = new DistApi(loadingBar);
        proModel = new ShopHomePresenter(context7);
        TextView offShelfButton = (TextView) rootV.findViewById(R.id.tv_off_sell);
        offShelfButton.setText(context7.getString(R.string.down_shelf));
        offShelfButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        rootV.findViewById(R.id.tv_cat_to).setOnClickListener(this);
        rootV.findViewById(R.id.rl_add_pro).setOnClickListener(this);
        allCheckBox = (CheckBox) rootV.findViewById(R.id.acb_all_check);
        allCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        initRecycler(rootV);
    }

    private void initSearch(MenuItem searchItem) {
        SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("搜索出售中的商品");
        // Each query goes to CategorySearchListener2, which also gets the SearchView itself.
        searchView.setOnQueryTextListener(new CategorySearchListener2(this, searchView));
    }

    private void initRecycler(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bindScrollListener(recyclerView, frameContainer);
        adapter = new DistProOnSellAdapter(recyclerView, context7);
        // The adapter runs in edit mode with this fragment as click listener, which is how item
        // buttons such as share, stick, recommend and copy arrive in onClick.
        adapter.setEditMode(true);
        adapter.setClickListener(this);
        adapter.setSelectAllListener(adapterListener);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        initLoadMore();
    }

    private void initLoadMore() {
        // Taps on whole rows go to CategoryItemClickListener2, apart from the per-button clicks
        // above.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new CategoryItemClickListener2(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                // fab_add and rl_add_pro both open the same CategoriesDialog with mode 2 and this
                // categoryId, kept in the inherited loadingDialog field.
                loadingDialog = new CategoriesDialog(context7, proModel, 2, String.valueOf(categoryId));
                loadingDialog.show();
                break;
            case R.id.rl_share:
                showShareDialog(view);
                break;
            case R.id.tv_delete:
                removeSelected();
                break;
            case R.id.rl_stick:
                stickItem(view);
                break;
            case R.id.rl_recommend:
                recommend(view);
                break;
            case R.id.rl_copy:
                copyUrl(view);
                break;
            case R.id.rl_add_pro:
                loadingDialog = new CategoriesDialog(context7, proModel, 2, String.valueOf(categoryId));
                loadingDialog.show();
                break;
            case R.id.rl_edit_lot_size: // 编辑lot_size
                // Enters lot-size edit mode; completeMenuItem comes from onCreateOptionsMenu, so
                // this needs the menu to have been built.
                adapter.setAllEditing(true); // display lotSize distEditView on each adapter item
                editBar.setVisibility(View.VISIBLE);
                completeMenuItem.setVisible(true);
                break;
            case R.id.tv_off_sell:
                offSell(); // 下架选中的商品
                break;
            case R.id.tv_cat_to:
                // With items checked and a signed-in user, the user's categories are fetched and
                // CategoryListDialogCallback gets the reply; with nothing checked only a toast is
                // shown.
                if (null != adapter && adapter.getCheckedIds().isEmpty()) {
                    ToastUtils.show("请选择要进行分类的商品");
                } else {
                    User user = UserManager.getUser();
                    if (null != user) {
                        proModel.loadCategories(user.getUserId(), this, new CategoryListDialogCallback(this));
                    }
                }
                break;
            case R.id.rl_modify:
                //修改分类名称
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context7);
                dialog.setTitle("修改分类名称");
                final EditText editText = new EditText(context7);
                dialog.setView(editText);
                // AddCategoryDialogListener gets the EditText so the entered name is at hand when
                // the positive button is pressed.
                dialog.setPositiveButton("确定", new AddCategoryDialogListener(this, editText));
                dialog.show();
                break;
        }
    }

    /**
     * Show share dialog.
     *
     * @param view the tag entity
     */
    private void showShareDialog(View view) {
        // Only a view tagged with its entity can be shared; without the tag nothing happens.
        if (null != view.getTag(R.id.entity)) {
            DistProUpOrDownShelf entity = (DistProUpOrDownShelf) view.getTag(R.id.entity);
            String imageUriStr = entity.getImage();
            // Uses the local file of the product image when ImageLoader's disk cache holds it,
            // else an empty path; the image URL is passed to the dialog as well.
            String imagePath = ImageLoader.getInstance().getDiskCache().get(imageUriStr) == null ? ""
                    : ImageLoader.getInstance().getDiskCache().get(imageUriStr).getPath();
            shareDialog = new ShareDialog(context7, R.style.MaterialDialogStyle,
                    entity.getTitle(), "", entity.getUrl(), imagePath, entity.getImage(),
                    "这个商品不错哦：" + entity.getTitle() + "　点击查看：" + entity.getUrl() + "|https://www.store.example/");
            shareDialog.show();
        }
    }

    /**
     * Copy the url of the item.
     *
     * @param view the tag entity
     */
    private void copyUrl(View view) {
        // Copies the URL tagged on the clicked view; an untagged view does nothing.
        if (null != view.getTag(R.id.copy_url)) {
            String url = (String) view.getTag(R.id.copy_url);
            KeyboardUtil.copyText(context7, url);
        }
    }

    /**
     * Recommend item.
     */
    private void recommend(View view) {
        // The clicked view carries its list position; tags are requested with "0" as first
        // argument and CategoryTagCallback gets that position.
        Integer position = (Integer) view.getTag(R.id.position);
        User user = UserManager.getUser();
        if (null != user) {
            proModel.getTag("0", user.getUserId(), this, new CategoryTagCallback(this, position));
        }
    }

    /**
     * Stick item on the top of the list.
     */
    private void stickItem(View view) {
        Integer position = (Integer) view.getTag(R.id.position);
        if (position != null && position != 0) { // 位置大于首位的商品才可以接受置顶请求
            int pos = position;
            // The product id at that position is looked up and an empty id skips the request;
            // otherwise CategoryScrollToTopCallback gets the position, e.g. 5, for the item moved
            // up.
            String proId = adapter.getItemIdString(pos);
            if (!proId.isEmpty()) {
                proModel.setTopGoods(proId, this, new CategoryScrollToTopCallback(this, pos));
            }
        }
    }

    /**
     * Off sell.
     */
    private void offSell() {
        // Nothing is sent when no item is checked. The checked ids are joined with commas and the
        // last character of that string dropped before pullItem, e.g. "12,34," would be sent as
        // "12,34"; offSellCallback handles the reply.
        if (adapter.getCheckedItemIds().size() != 0) {
            String offShelfList = StringUtils.joinListValuesWithComma(adapter.getCheckedItemIds());
            String proIdList = offShelfList.substring(0, offShelfList.length() - 1);
            proLoader.pullItem(proIdList, offSellCallback);
        }
    }

    /**
     * 下架商品的反馈信息
     */
    private ResponseCallback<BaseResponse> offSellCallback = new CategoryListStateCallback(this);

    /**
     * 从分类列表中移除某个商品
     */
    private void removeSelected() {
        if (adapter.getCheckedIds().isEmpty()) {
            ToastUtils.show("请选择要移除的商品");
        } else {
            Log.d("categoryId", "categoryId==>" + categoryId);
            // Removes the checked products from this category only, sending their ids with
            // categoryId; deleteCallback handles the reply.
            proLoader.deleteGoodsCategory(adapter.getCheckedIds(), String.valueOf(categoryId), this, deleteCallback);
        }
    }

    private ResponseCallback<BaseResponse> deleteCallback = new CategoryListReloadCallback(this);
    private ResponseCallback<BaseResponse> shelfCallback = new CategoryListRefreshCallback(this);

    @Override
    public void onResume() {
        // Scroll listener registration is paired: added on resume, removed on pause, and skipped
        // while no adapter exists.
        if (null != adapter) {
            adapter.registerScrollListener();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != adapter) {
            adapter.unregisterScrollListener();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels HTTP requests registered under this fragment as tag, then closes each dialog it
        // may still hold.
        HttpManager.getInstance().cancelTag(this);
        dismissMenuDialog();
        dismissShareDialog();
        dismissAddDialog();
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Each dismiss method closes its dialog only if it is showing and then clears the field, so
     * repeated calls do nothing.
     */
    final void dismissMenuDialog() {
        if (null != menuDialog) {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = null;
        }
    }

    private void dismissShareDialog() {
        if (null != shareDialog) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
    }

    final void dismissAddDialog() {
        if (null != addDialog) {
            if (addDialog.isShowing()) {
                addDialog.dismiss();
            }
            addDialog = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with holdOn false, then clears the loader's loading flag.
        loadData(false);
        proLoader.setLoading(false);
    }

    /**
     * Pick tag dialog item listener.
     *
     * @param position the position
     */
    @Override
    public void onTagSelected(int position, String proId) {
        // Sends the tag picked for the product; CategoryRecommendCallback handles the reply.
        proModel.setGoodsTag(position, proId, this, new CategoryRecommendCallback(this));
    }

    /**
     * @param categoryName 选中的分类
     */
    @Override
    public void onSelected(String categoryName) {
        // Both a checked product and a non-empty category name are needed; otherwise a toast names
        // what is missing and nothing is sent.
        if (adapter.getCheckedIds().isEmpty()) {
            ToastUtils.show("请选择要进行分类的商品");
        } else if (categoryName.isEmpty()) {
            ToastUtils.show("请选中至少一个分类");
        } else {
            proModel.addGoodsCategory(categoryName, adapter.getCheckedIds(), this, new CategoryActionCallback(this));
        }
    }
}
