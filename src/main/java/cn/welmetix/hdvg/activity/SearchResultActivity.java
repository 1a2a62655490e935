/*
 * Shows product search results for a keyword or a category id read from the launching intent, in a
 * two-column grid with sort tabs and a filter drawer. Requests go through requestList, which
 * builds the parameter map and hands it to SearchPresenter along with the sort order, page and
 * filter list. Answers come back as EventBus events tagged on_update_search_list_response,
 * searchFilterResponse, onSearchNomoreResponse and eventErrorSearch. The fields loading, page,
 * resetPage, firstLoad, sortOrder and filters are shared by the tab, drawer and load-more paths.
 * The drawer hosts FilterListFragment, whose selections come back through onResult and become
 * brand_id and prop_index filters.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.search.SearchResultAdapter;
import cn.welmetix.hdvg.fragment.search.FilterDetailFragment;
import cn.welmetix.hdvg.fragment.search.FilterDetailListener;
import cn.welmetix.hdvg.fragment.search.FilterListFragment;
import cn.welmetix.hdvg.fragment.search.SearchResultCallback;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean;
import cn.welmetix.hdvg.model.search.SearchNormalResultListBean;
import cn.welmetix.hdvg.presenter.SearchPresenter;
import cn.welmetix.hdvg.utils.ValidationUtils;
import cn.welmetix.hdvg.utils.filter.FilterItem;
import cn.welmetix.hdvg.utils.filter.FilterParam;
import cn.welmetix.hdvg.utils.SearchHistoryUtils;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;
import cn.welmetix.hdvg.widget.searchox.view.SearchBox;
import cn.welmetix.hdvg.widget.searchox.view.SearchOption;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener, FilterDetailListener, SearchResultCallback, LoadMoreListener {


    /**
     * Set before each request and cleared at the end of getSearchList2 or by resetSearch; while it
     * is true, loadNormalSearch sends nothing, so that path never overlaps its own requests.
     */
    boolean loading = false;
    /**
     * Page number that getSearchList2 writes into each response's pager; the tab, filter-confirm
     * and reset paths set it back to 1.
     */
    int page = 1;
    /**
     * When true, the next list response forces page back to 1 before it is stamped into the pager,
     * then clears itself.
     */
    boolean resetPage = false;
    /**
     * True until the first non-empty result fills the filter panel and starts CategoryListLoader;
     * resetSearch sets it back so a new keyword rebuilds the panel.
     */
    public boolean firstLoad = true;

    /**
     * Shared by every instance and never changed here, so sortByPrice treats it as the value that
     * means ascending.
     */
    private static int priceSortIndex = 0;
    /**
     * Direction the next price-tab tap requests; it starts at 0, so the first tap sorts ascending.
     */
    private int lastPriceSort = 0;

    /**
     * query 搜索关键词
     * classId 类目id
     */
    private Intent intent;
    private String query;
    private String classId;

    /**
     * Filter parameters sent with requests; null means no filter, and onResult replaces it with a
     * fresh list on each drawer confirm.
     */
    private List<FilterItem> filters;

    private SearchPresenter searchPresenter;

    private SearchBox searchBox;
    private AutoLoadRecyclerView resultList;

    SearchResultAdapter adapter;
    private View footerView;
    TextView loadingText;
    ProgressBar loadingBar;
    private RelativeLayout noDataLayout;
    private RelativeLayout timeOutLayout;
    private DrawerLayout drawerLayout;
    private FilterListFragment filterListFragment;
    /**
     * Sort clause passed to the presenter; null means the default synthesis order. The tabs set
     * it, and later calls to loadNormalSearch reuse it, so further pages keep the chosen order.
     */
    private String sortOrder = null;
    /**
     * Grid item taps go to this listener; it is installed in initViews and removed in onDestroy.
     */
    private OnItemClickListener scrollListener = new SearchResultItemClickListener(this);
    Handler handler = new SearchResultHandler(this);
    /**
     * Last bean taken from an event; both the list response and the filter response overwrite it.
     */
    SearchNormalResultBean searchResult;

    @Override
    public void onCreate(Bundle saveInst) {
        super.onCreate(saveInst);
        this.setContentView(R.layout.search_result_view_two);
        // Registered before the first request so the subscriber methods below receive its answer;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must come first, because the toolbar title and the search parameters read query and
        // classId.
        readIntent();
        start4();
        // Must follow start4, which creates the presenter that requestList calls; loading is still
        // false here, so the guard lets this first page through.
        loadNormalSearch(1, false); //加载搜索结果列表
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searching_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Creates the presenter, then the views, then titles the toolbar with the query; the presenter
     * must exist before any request.
     */
    public void start4() {
        initPresenter();
        initViews();
        search();
    }

    private void search() {
        setToolbarTitle(query);
    }

    private void initPresenter() {
        // Keeps a single presenter even if this is called again.
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(this);
        }
    }

    private void readIntent() {
        intent = getIntent();
        query = getQueryExtra();
        classId = getClassIdExtra();
    }


    private String getQueryExtra() {
        return intent.getStringExtra("query");
    }

    private String getClassIdExtra() {
        return intent.getStringExtra("classId");
    }

    /**
     * Finds the views, puts the filter list into the drawer container, then wires the drawer, the
     * grid adapter and the sort tabs. The tabs come last, after the adapter and footer views that
     * the tab listener touches exist.
     */
    private void initViews() {
        searchBox = (SearchBox) findViewById(R.id.search_box_toolbar);
        resultList = (AutoLoadRecyclerView) findViewById(R.id.search_result_two_gv);
        resultList.setLoadMoreListener(this);
        ItemClickSupport.of(resultList).setOnItemClickListener(scrollListener);
        noDataLayout = (RelativeLayout) findViewById(R.id.serach_no_data_rl);
        timeOutLayout= (RelativeLayout) findViewById(R.id.search_time_out_rl);
        drawerLayout = (DrawerLayout) findViewById(R.id.search_drawer_layout);

        filterListFragment = new FilterListFragment();
        addFragmentPlain(R.id.search_drawerLayout_fragment, filterListFragment);
        initDrawer();
        initAdapter();
        initTabs();
    }

    private void initTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.filter_rg);
        // These tags are the keys onTabSelected and onTabReselected compare against, so the
        // strings must match exactly, including case.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.product_synthesis).setTag("FILTER_product_synthesis"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.product_sales).setTag("Filter_product_sales"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.product_price).setTag("Filter_product_price"));
        // Set after the tabs are added, so selecting the first tab during addTab sends no request;
        // onCreate loads the first page itself.
        tabLayout.setOnTabSelectedListener(this);
    }

    /**
     * Empties the footer text and the adapter's items; the caller decides what to request next.
     */
    private void clearList() {
        if (loadingText != null)
            loadingText.setText("");
        adapter.clearResults();
    }

    private void initAdapter() {
        adapter = new SearchResultAdapter(this);
        // Two columns; SearchResultSpanLookup decides how many columns each position spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SearchResultSpanLookup(this));
        // The grid is given this wrapping adapter, while the adapter field remains the one that
        // data is added to and read from.
        jp.wasabeef.recyclerview.a.d alphaCardAdapter = new jp.wasabeef.recyclerview.a.d(adapter);
        alphaCardAdapter.a(true);
        alphaCardAdapter.a(new OvershootInterpolator());
        alphaCardAdapter.a(300);
        resultList.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());
        resultList.setLayoutManager(layoutManager);

        // Inflated against the list for its layout params but not attached; onLoadMore shows it
        // through showFooter.
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footer, resultList, false);
        loadingText = (TextView) footerView.findViewById(R.id.loading_tv);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.loading_bar);

        resultList.setAdapter(alphaCardAdapter);
    }

    private void initDrawer() {
        drawerToggle = new SearchResultDrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    private ActionBarDrawerToggle drawerToggle = null;


    /**
     * The filter drawer sits on the END edge; this opens it or, if it is already open, closes
     * every drawer.
     */
    public void toggleFilterDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter drawer first and leaves the screen only on a later press;
        // other keys return false without calling super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawers();
                return true;
            }
            this.finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the handled ids report consumed; unknown ids take whatever the base class
        // returns.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_search:  //搜索历史浮动按钮
                showSearchHistory();
                break;
            case R.id.menu_screening:
                toggleFilterDrawer();
                break;
            default:
                flag = super.onOptionsItemSelected(item);

                break;
        }
        return flag;
    }

    /**
     * 搜索历史浮动按钮
     */
    private void showSearchHistory() {
        // Shows the box from the menu item, then replaces its options with the stored history, one
        // option per entry with the history icon.
        searchBox.showFromMenuItem(R.id.menu_search, this);
        searchBox.clearOptions();

        List<String> history = SearchHistoryUtils.getSearchHistory(this);
        Log.d("", "");
        // With no stored history the method returns here, before a search listener is attached.
        if (history != null) {
            for (String s : history) {
                SearchOption option = new SearchOption(s, getResources().getDrawable(R.drawable.ic_history));
                searchBox.addOption(option);
            }
        } else {
            return;
        }

        searchBox.setSearchListener(new SearchResultSearchListener(this));
    }

    /**
     * Puts the screen back to its first-load state for a new keyword and sends no request itself.
     * classId is cleared so addSearchParams sends the keyword, filters and paging reset, and
     * firstLoad makes the next non-empty response rebuild the filter panel.
     */
    final void resetSearch(String key) {
        //重置参数
        loading = false;
        filters = null;
        page = 1;
        resetPage = false;
        firstLoad = true;

        classId = null;
        query = key;
        adapter.clearResults();
    }

    final void closeSearchBox() {
        searchBox.hide(this);
    }


    /**
     * Sends only when no request is marked in flight; the page parameter shadows the field and is
     * passed on unchanged, and scorllOrFresh becomes the presenter's scroll flag.
     */
    void loadNormalSearch(int page, boolean scorllOrFresh) {
        if (!loading) {
            Log.e("SearchResultActivity", "getNormalSearchList:" + new Gson().toJson(filters));
            loading = true;
            requestList(sortOrder, page, scorllOrFresh);
        }
    }


    /**
     *
     * @param in map
     * @return map
     * Map容器内添加参数/Class ID 或者 搜索关键字
     */
    private Map<String, String> addSearchParams(Map<String, String> in) {
        // A category id wins over the keyword, so only one of cat_id or search_keywords is sent.
        // Example: classId "12" with query "phone" sends cat_id=12 alone; classId "" sends
        // search_keywords=phone, and a null query is put as null.
        if (classId != null && !classId.equals("")) {
            in.put("cat_id", classId);
        } else {
            in.put("search_keywords", query);
        }
        Log.e("SearchResultActivity", "in map:" + new Gson().toJson(in));
        // Returns the same map it was given, now filled.
        return in;
    }


    @Subscriber(tag = "onSearchNomoreResponse")
    private void onNoMoreResponse(String nomore) {
        // Skipped if the footer has not been inflated yet; otherwise shows the final text and
        // hides the spinner.
        if (loadingText != null) {
            loadingText.setText("没有更多了..");
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "eventErrorSearch")
    private void onError(String e) {
        if (resultList != null) {
            // Ends the list's load-more state after a failed request.
            resultList.finishLoading();
        }
    }



    @Subscriber(tag = "on_update_search_list_response")
    private void getSearchList2(Map<String, Object> result) {
        // Runs before any check, so even an empty event ends the load-more state.
        resultList.finishLoading();
        if (result == null || result.get("searchNormalResultBean") == null) {
            return;
        }
        // A usable result hides the no-data and timeout panels and shows the drawer layout.
        if (noDataLayout.isShown()) {
            noDataLayout.setVisibility(View.GONE);
        }

        if (timeOutLayout.isShown()){
            timeOutLayout.setVisibility(View.GONE);
        }
        if (!drawerLayout.isShown()) {
            drawerLayout.setVisibility(View.VISIBLE);
        }

        searchResult = (SearchNormalResultBean) result.get("searchNormalResultBean");
        Log.e("SearchResultActivity", " 更新产品  :" + new Gson().toJson(searchResult));
        if (!ValidationUtils.isNotNull(searchResult)) {
            return;
        }


        //重新加载时页码从1开始
        if (resetPage) {
            resetPage = false;
            page = 1;
        }

        // The pager's current page is overwritten with the activity's own counter, so the
        // last-page check below compares this counter with the response's total.
        searchResult.getPager().setCurrentPage(page);

        if (searchResult.getPager().getBeanList().size() > 0) {
            //加载筛选栏
            if (firstLoad) {
                new Thread(new CategoryListLoader(this)).start();
                filterListFragment.showSearchResult(searchResult);
                firstLoad = false;
            }

            // The event map must carry a Boolean under isScorll, because a missing value fails on
            // unboxing. False replaces the items; true appends this page after them.
            if (!((Boolean) result.get("isScorll"))) {
                adapter.clearResults();
            }
            adapter.addResults(searchResult.getPager().getBeanList());
            Log.e("SearchResultActivity", " 当前产品  :" + new Gson().toJson((adapter.getResults())));

        } else {
            //更新筛选栏
            filterListFragment.showSearchResult(searchResult);
            Log.e("SearchResultActivity", "getDataSize=>" + searchResult.getPager().getDataSize());
            if (adapter.getResults() == null || adapter.getResults().size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            timeOutLayout.setVisibility(View.GONE);
        }
        //最后一页,显示没有更多了..


        if (searchResult.getPager().getCurrentPage() >= searchResult.getPager().getTotalPages()) {
            loadingText.setText(getString(R.string.no_more));
            loadingBar.setVisibility(View.GONE);
            if (searchResult.getPager().getCurrentPage() == 1) {
                loadingText.setVisibility(View.GONE);
            }
        }

        // Cleared here at the end; the early returns above leave loading as it was.
        loading = false;


    }


    /**
     * Handles a filter-only response: refreshes the drawer's filter list from the new bean without
     * touching the grid.
     */
    private void applyFilterResult(Map<String, Object> result) {
        if (result == null || result.get("searchNormalResultBean") == null) {
            return;
        }
        searchResult = (SearchNormalResultBean) result.get("searchNormalResultBean");
        if (!ValidationUtils.isNotNull(searchResult)) {
            return;
        }
        filterListFragment.showSearchResult(searchResult);
        filterListFragment.refresh();

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the product page for the tapped position with its product id and shop id; the item
        // at that position must be a SearchNormalResultListBean.
        Intent intent = new Intent(SearchResultActivity.this, ProDetailsActivity.class);
        intent.putExtra("proId", adapter.getProductId(position));
        intent.putExtra("shopId", ((SearchNormalResultListBean) (adapter.getItemAt(position))).getShopId());
        startActivity(intent);
    }

    /**
     * Restarts at page 1 with the current sortOrder; resetPage makes the response handler force
     * page 1 as well.
     */
    private void reloadList() {
        page = 1;
        resetPage = true;
        requestList(sortOrder, page, false);
    }

    /**
     * Builds a new parameter map for each request, filled by addSearchParams, and sends it with
     * the current filters; onResult and clearFilters call the presenter directly instead.
     */
    private void requestList(String sortOrder, int page, boolean scroll) {
        markLoading();
        Map<String, String> in = new HashMap<>();
        addSearchParams(in);
        searchPresenter.searchNormal(in, sortOrder, page, filters, scroll);
    }

    private void markLoading() {
        loading = true;
    }


    /**
     * Passes the sales clause directly rather than reading sortOrder; onTabSelected sets the field
     * to the same string, so later pages keep it.
     */
    private void loadSalesSorted() {
        resetPage = true;
        page = 1;
        requestList("sold_quantity desc", page, false);
    }

    /**
     * With 0 it requests ascending and stores 1. With 1 it requests descending and stores 0. Any
     * other value sends nothing. Example: tapping the price tab repeatedly gives asc, desc, asc.
     * The direction is kept in sortOrder, so later pages follow it.
     */
    private void sortByPrice(int price) {
        page = 1;
        resetPage = true;
        if (price == priceSortIndex) {
            sortOrder = "price asc";
            requestList(sortOrder, page, false);
            lastPriceSort = 1;
        } else if (price == 1) {
            sortOrder = "price desc";
            requestList(sortOrder, page, false);
            lastPriceSort = priceSortIndex;
        }
    }

    /**
     * Cancel and confirm behave the same here: they pop the detail fragment off the back stack and
     * refresh the list fragment beneath it.
     */
    @Override
    public void onFilterCancel() {
        Log.e("SearchResultActivity", "onDetailCancel:" + new Gson().toJson(filters));
        getSupportFragmentManager().popBackStack();
        filterListFragment.refresh();
    }

    @Override
    public void onFilterConfirm() {
        Log.e("SearchResultActivity", "onDetailConfirm:" + new Gson().toJson(filters));

        getSupportFragmentManager().popBackStack();
        filterListFragment.refresh();
    }

    /**
     * Opens the detail view for one filter group: the fragment is added over the list in the
     * drawer container and put on the back stack, so popBackStack in onFilterCancel or
     * onFilterConfirm returns to the list.
     */
    @Override
    public void onResultItem(SearchNormalResultBean searchResult, int position) {
        Log.e("SearchResultActivity", "onShowDetail:" + new Gson().toJson(filters));
        FilterDetailFragment filterDetailFragment = new FilterDetailFragment();
        filterDetailFragment.setSearchResult(searchResult, position);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.search_drawerLayout_fragment, filterDetailFragment);
        tx.addToBackStack((String) null);
        tx.commit();
    }

    @Override
    public void onResult(SearchNormalResultBean searchResult) {
        //关闭抽屉
        drawerLayout.closeDrawer(Gravity.END);
        // Checked before filters is replaced, so clearing every choice still triggers a reload
        // that drops the old filters.
        boolean hadFilters = filters != null && filters.size() > 0;
        filters = new ArrayList<>();

        if (searchResult != null) {
            String queryValues = null;
            if (searchResult.getAllBrandMap() != null) {
                // Selected brand ids are joined with commas in the map's key order. Example:
                // selecting brands 3 and 7 gives brand_id "3,7".
                for (String id : searchResult.getAllBrandMap().keySet()) {
                    SearchNormalResultBean.BrandBean brand = searchResult.getAllBrandMap().get(id);
                        if (brand.isSelected()) {
                            if (queryValues == null) {
                                queryValues = brand.getBrandId();
                            } else {
                                queryValues += "," + brand.getBrandId();
                            }
                        }
                    }

                if (queryValues != null) {
                    filters.add(new FilterParam("brand_id", queryValues));
                }
                queryValues = null;
            }


            if (searchResult.getAllSpecMap() != null) {
                // Each selected spec value becomes specId_valueId, joined with commas. Example:
                // values 12 and 14 of spec 5 give prop_index "5_12,5_14".
                for (String id : searchResult.getAllSpecMap().keySet()) {
                        SearchNormalResultBean.SpecBean checkSpec = searchResult.getAllSpecMap().get(id);
                        for (SearchNormalResultBean.SpecSubBean item : checkSpec.getSpecValueList()) {
                            if (item.isSelected()) {
                                if (queryValues == null) {
                                    queryValues = checkSpec.getId() + "_" + item.getId();
                                } else {
                                    queryValues += "," + checkSpec.getId() + "_" + item.getId();
                                }
                            }
                        }
                }
                if (queryValues != null) {
                    filters.add(new FilterParam("prop_index", queryValues));
                    queryValues = null;
                }
            }
        }


        // A request goes out if something is selected or filters were applied before, always with
        // a null sort order. With no selection and no earlier filters, nothing reloads.
        if (filters.size() > 0 || hadFilters) {
            Log.e("test","这里测试没有选中属性的时候");
            resetPage = true;
            // The grid is emptied and the footer hidden before sending, and the scroll flag is
            // false, so the response replaces the list.
            adapter.clearResults();
            page = 1;
            loadingText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);

            Map<String, String> in = new HashMap<>();
            addSearchParams(in);
            searchPresenter.searchNormal(in, null, page, filters, false);
        }

    }

    @Override
    public void onSearchReset() {
        // Only closes the drawer; no request is sent.
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Refreshes the filter panel, and sends nothing when filters is already null. Otherwise it
     * drops the filters and requests the list again with the current page and no sort order.
     */
    public void clearFilters(String query) {
        filterListFragment.refresh();
        if (filters == null) {
            return;
        }
        filters = null;
        Map<String, String> in = new HashMap<>();
        addSearchParams(in);
        searchPresenter.searchNormal(in, null, page, filters, false);
    }

    @Subscriber(tag = "searchFilterResponse")
    private void onresponseFilter(Map<String, Object> result) {
        applyFilterResult(result);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog also cancels the running search through the presenter.
        super.onCancel(dialog);

        searchPresenter.cancelSearch();
    }




    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tag = (String) tab.getTag();
        // Every tab change hides the footer and empties the grid before the new request goes out.
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        if (adapter != null) {
            clearList();
        }
        if ("FILTER_product_synthesis".equals(tag)) {
            // Synthesis drops any sort order, so later pages use the default order too.
            sortOrder = null;
            reloadList();
        } else if ("Filter_product_sales".equals(tag)) {
            sortOrder = "sold_quantity desc";
            loadSalesSorted();
        } else if ("Filter_product_price".equals(tag)) {
            // sortByPrice sets the field to the direction it requests.
            sortByPrice(lastPriceSort);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Re-tapping the price tab flips the direction; here the grid is cleared after the request
        // is sent. Reselecting any other tab does nothing.
        if ("Filter_product_price".equals(tab.getTag())) {
            sortByPrice(lastPriceSort);
            clearList();
        }
    }



    @Override
    public void onLoadMore() {
        // Shows the footer with the loading text and spinner, then sends message 2 to the handler.
        loadingText.setText("加载中...");
        loadingText.setVisibility(View.VISIBLE);
        if (!loadingBar.isShown()) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        resultList.showFooter(footerView);
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and removes the item-click hook, then cancels any search still
        // running through the presenter.
        EventBus.getDefault().unregister(this);
        uninstallItemClick();
        searchPresenter.cancelSearch();
        drawerToggle = null;
        super.onDestroy();
    }

    private void uninstallItemClick() {
        if (resultList != null) {
            ItemClickSupport.uninstall(resultList);
        }

    }
}
