/*
 * Lists library products page by page and lets the user add one to a cart, tag or category,
 * depending on the "type" extra. A sort-bar tab resets page, sort key and adapter through
 * reloadList, then loadProducts asks LibraryApi for a page. Results arrive on the EventBus tag
 * "on_library_response", where onResponse appends them, advances page and decides whether more
 * pages exist. The activity registers on EventBus in onCreate, and onDestroy unregisters it,
 * cancels requests and drops the adapter's scroll listener. A scroll listener shows or hides the
 * shop preview bar with push-up animations.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.BaseFragmentActivity;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.PickProAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper;
import cn.welmetix.hdvg.presenter.LibraryApi;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.sortbar.OnNewTabClickListener;
import cn.welmetix.hdvg.widget.sortbar.SortBarNew;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * To handle search operation of the pros
 */
public class PickProActivity extends BaseFragmentActivity implements View.OnClickListener, OnNewTabClickListener {
    /**
     * Page size sent with every item-list request and the threshold onResponse uses to decide
     * whether another page exists.
     */
    private static final int ITEMS_PER_PAGE = 10;
    protected LibraryApi searchApi;
    PickProAdapter proAdapter;
    protected RecyclerView recyclerView;
    /**
     * Passed to proAdapter.setItems with each page and then cleared; PickProImpl sets it true
     * before loading a newly chosen category.
     */
    protected boolean firstPage;
    protected String keyword = "";
    protected String cartId = "";
    /**
     * Set by loadProductsWithReset; when true, the next non-empty page re-attaches proAdapter to
     * the RecyclerView and then clears the flag.
     */
    private boolean resetAdapterOnLoad;
    private RelativeLayout previewLayout;
    /**
     * Sort clause sent with every item-list request; it starts null and changes only through
     * reloadList with newSort true.
     */
    private String sortKey;
    private ShopHomePresenter cartApi;
    /**
     * Page number for the next request: reloadList and initFragments set it to 1, and each
     * successful response carrying data adds one.
     */
    private int page;
    private boolean refreshing;
    private MenuItemCompat.OnActionExpandListener queryListener = new PickProMenuListener(this);
    /**
     * Installed as the adapter's load-more listener in initRecyclerView.
     */
    private OnLoadMoreListener itemClickListener = new PickProRefreshListener(this);
    /**
     * Registered as the RecyclerView item-click listener through ItemClickSupport.
     */
    private OnItemClickListener loadMoreListener = new PickProItemClickListener(this);

    /**
     * Both starters launch PickProImpl, not this class. The first argument is stored as "cart_id",
     * and the int as "type", which onClick reads to pick the add action (0 cart, 1 tag, 2
     * category).
     */
    public static void startWithCategory(Context context, String efbTitle, String title, int pickType, String catId) {
        Intent starter = new Intent(context, PickProImpl.class);
        starter.putExtra("cart_id", efbTitle);
        starter.putExtra("name", title);
        starter.putExtra("type", pickType);
        starter.putExtra("categoryId", catId);
        context.startActivity(starter);
    }

    /**
     * Same extras as startWithCategory, but with "tagId" instead of "categoryId"; getTagId later
     * returns it for addCartItemByTag.
     */
    public static void startWithTag(Context context, String efbTitle, String title, int pickType, String tagId) {
        Intent starter = new Intent(context, PickProImpl.class);
        starter.putExtra("cart_id", efbTitle);
        starter.putExtra("name", title);
        starter.putExtra("type", pickType);
        starter.putExtra("tagId", tagId);
        context.startActivity(starter);
    }

    /**
     * Missing string extras fall back to "" (or "货源" for the title), so later string use such as
     * isEmpty and String building never gets null.
     */
    private void readCartId() {
        cartId = getIntent().getStringExtra("cart_id") == null ? "" : getIntent().getStringExtra("cart_id");
    }

    private String getNameExtra() {
        return getIntent().getStringExtra("name") == null ? "货源" : getIntent().getStringExtra("name");
    }

    /**
     * Defaults to 0, which makes the add button take the addCartItem path.
     */
    private int getPickType() {
        return getIntent().getIntExtra("type", 0);
    }

    private String getTagId() {
        return getIntent().getStringExtra("tagId") == null ? "" : getIntent().getStringExtra("tagId");
    }

    private String getCategoryId() {
        return getIntent().getStringExtra("categoryId") == null ? "" : getIntent().getStringExtra("categoryId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it is in place when the window and content
        // view are created.
        setTheme(DeviceUtils.supportsFullScreen() ? R.style.AppTheme_FullScreen : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        applyStatusBarTint(R.color.black_transparent_bar);
        // Registered before any load starts so onResponse receives every "on_library_response"
        // event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.shop_pick_pro_view);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu_for_new_shop, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        initSearchView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, queryListener);
        return true;
    }

    private void initSearchView(MenuItem searchItem) {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_pro_in_library));
        searchView.setOnQueryTextListener(new PickProQueryListener(this, searchView));
    }

    private void initData() {
        initPresenters();
        // cartId is read from the intent before the lists are built, so it is set before any
        // request can send it.
        readCartId();
        setToolbarTitle(getNameExtra());
        initLists();
    }

    private void initLists() {
        initRecyclerView();
        initSortBar();
    }

    private void initSortBar() {
        SortBarNew sortBar = (SortBarNew) findViewById(R.id.sort_bar);
        if (sortBar != null) {
            sortBar.setOnTabClickListener(this);
            // SortBarRefresher runs 300 ms later on the main thread, because the Handler is
            // created in onCreate.
            new Handler().postDelayed(new SortBarRefresher(this, sortBar), 300);
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        previewLayout = (RelativeLayout) findViewById(R.id.rl_preview_shop);
        proAdapter = new PickProAdapter(recyclerView, this);
        previewLayout.setOnClickListener(this);
        addScrollListener(recyclerView, previewLayout);
        proAdapter.setClickListener(this);
        // Paired with unregisterScrollListener in releaseResources, which onDestroy calls.
        proAdapter.registerScrollListener();
        recyclerView.setAdapter(proAdapter);
        proAdapter.setLoadMoreListener(itemClickListener);
    }

    private void addScrollListener(RecyclerView recyclerView, View previewLayout) {

        recyclerView.addOnScrollListener(new PickProTimerTask(this, previewLayout));
    }

    /**
     * Animates only when the bar is not already visible, so repeated scroll callbacks do not
     * restart the push-up-in animation.
     */
    void showPreview(View previewLayout) {
        if (previewLayout.getVisibility() != View.VISIBLE) {
            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            a.setAnimationListener(new FadeInListener(this, previewLayout));
            previewLayout.startAnimation(a);
        }
    }

    /**
     * Animates only when the bar is not already gone, so repeated scroll callbacks do not restart
     * the push-up-out animation.
     */
    void hidePreview(View previewLayout) {
        if (previewLayout.getVisibility() != View.GONE) {
            Animation a = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            a.setAnimationListener(new FadeOutListener(this, previewLayout));
            previewLayout.startAnimation(a);
        }
    }

    private void initPresenters() {
        searchApi = new LibraryApi(this);
        cartApi = new ShopHomePresenter(this);
    }

    @Override
    public void onTabClick(int clickCount) {
        // Maps the click count to a sort clause and resets the list via reloadList, so the request
        // that follows asks for page 1.
        reloadList(sortKeyForTab(clickCount), true);
        // Sends the keyword field, not the key returned by sortKeyForTab; that key goes to
        // reloadList.
        loadProducts(keyword, cartId);
    }

    protected void loadProducts(String keyword, String cartId) {
        // Reads page and sortKey from fields rather than arguments, so a fresh list needs
        // reloadList or initFragments first; the category id is read from the intent on each call.
        searchApi.getItemList(page, ITEMS_PER_PAGE, keyword, sortKey, this, cartId, getCategoryId());
    }

    protected void loadProductsWithReset(String keyword, String cartId, boolean reset) {
        // Same request as loadProducts, but stores the reset flag first so onResponse re-attaches
        // the adapter after the next non-empty page.
        resetAdapterOnLoad = reset;
        searchApi.getItemList(page, ITEMS_PER_PAGE, keyword, sortKey, this, cartId, getCategoryId());
    }

    /**
     * Maps tab click counts 1 to 7 to a column and direction; any other count, including 0, gives
     * "price desc". For example, 4 yields "sold_quantity asc".
     */
    private String sortKeyForTab(int clickCount) {
        String sortKey;
        switch (clickCount) {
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
            case 7:
                sortKey = "item_id desc";
                break;
            default:
                sortKey = "price desc";
                break;
        }
        return sortKey;
    }

    /**
     * When newSort is true, the given string replaces the sort order sent with later requests.
     */
    void reloadList(String sortKey, boolean newSort) {
        // Every reload restarts paging at 1 and empties the adapter, whether or not the sort
        // changes.
        page = 1;
        if (newSort) {
            this.sortKey = sortKey;
        }
        if (!refreshing) {
            searchApi.setLoaded(true);
            refreshing = false;
        } else {
            searchApi.setLoaded(false);
        }
        proAdapter.clearItems();
    }

    @Subscriber(tag = "on_library_response")
    private void onResponse(BaseResponse<DistProLibraryWrapper> response) {

        // Only successful responses with data are handled; otherwise page, footer and items stay
        // as they were.
        if (response.isSuccess() && response.getData() != null) {
            if (response.getData() != null) {
                // The page advances even when the returned list is empty, before the list is
                // checked.
                page++;
                DistProLibraryWrapper wrapper = response.getData();
                if (wrapper.getProList() != null && wrapper.getProList().size() > 0) {
                    // firstPage is passed before it is cleared, so only the first page after it
                    // was set true carries that flag.
                    proAdapter.setItems(wrapper.getProList(), firstPage);
                    // Re-attaching happens after the new items are set, and only for a load
                    // started through loadProductsWithReset.
                    if (resetAdapterOnLoad) {
                        recyclerView.setAdapter(proAdapter);
                        resetAdapterOnLoad = false;
                    }
                    firstPage = false;
                    proAdapter.setLoading(false);
                    // A page of fewer than ITEMS_PER_PAGE items drops the loading footer. For
                    // example, 7 items means a short last page and no further loads.
                    if (wrapper.getProList().size() < ITEMS_PER_PAGE) {
                        proAdapter.removeLoadingItem();
                    } else {
                        proAdapter.setHasMore(true);
                    }
                } else {
                    // An empty list ends paging the same way a short page does.
                    proAdapter.removeLoadingItem();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The add button carries its adapter position as the view tag; the "type" extra chooses
        // cart (0), tag (1) or category (2), and any other type does nothing.
        switch (v.getId()) {
            case R.id.rl_preview_shop:
                ShopPreviewActivity.startClearTop(this, true);
                break;
            case R.id.acib_add:
                switch (getPickType()) {
                    case 0:
                        addCartItem(v);
                        break;
                    case 1:
                        addCartItemByTag(v);
                        break;
                    case 2:
                        addCartItemByCategory(v);
                        break;
                }
                break;
        }
    }

    private void addCartItemByTag(View v) {
        final int index = (int) v.getTag();
        // A tag of -1 carries no position, so the click is ignored on this path.
        if (index == -1) {
            return;
        }
        // Without a tag id no request is sent; the id is parsed to an int because the presenter
        // takes an Integer.
        if (!getTagId().isEmpty()) {
            final int id = proAdapter.getProIdAt(index);
            cartApi.setGoodsTagFromItem(Integer.valueOf(getTagId()), String.valueOf(id), this,
                    new AddTagItemCallback(PickProActivity.this, index));
        }

    }

    private void addCartItemByCategory(View v) {
        final int index = (int) v.getTag();
        // Unlike the tag path, this sends the categoryId extra even when it is empty.
        cartApi.addGoodsCategoryFromItem(getCategoryId(), String.valueOf(proAdapter.getProIdAt(index)), this,
                new AddItemCallback(PickProActivity.this, index));
    }

    private void addCartItem(View v) {
        final int index = (int) v.getTag();
        // Adds the product to the library through searchApi; only a failure callback is passed,
        // and it holds the clicked index.
        searchApi.addItem(String.valueOf(proAdapter.getProIdAt(index)), this,
                new AddItemFailCallback(PickProActivity.this, index));
    }


    protected void initFragments() {
        // Resets only the page number; PickProImpl calls it before loading a newly chosen
        // category.
        page = 1;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no response event reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        searchApi.cancelRequests(this);
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
        proAdapter.unregisterScrollListener();
        // Also cancels HTTP calls tagged with this activity, in addition to
        // searchApi.cancelRequests in onDestroy.
        HttpManager.getInstance().cancelTag(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing the dialog cancels pending library requests tagged with this activity.
        searchApi.cancelRequests(this);
        super.onCancel(dialog);
    }

}
