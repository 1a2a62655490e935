/*
 * Builds a two-column product grid from home module lists and extends it with later product pages
 * that arrive over the event bus. flattenModules turns a home response into the adapter's module
 * list, records the code-12 and code-6 widget ids and seeds recommendList and hotList. The two
 * @Subscriber handlers then merge later pages, and initSpanLookup reinstalls the grid's span
 * lookup before each adapter change. nextModuleCode is shared state: every product that
 * appendContents wraps takes the next code from it. onAttach stores the context, then onCreate
 * registers with EventBus and creates the presenter and LoadMoreHelper, which the views bound in
 * onCreateView use.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.ScannerActivity;
import cn.welmetix.hdvg.adapter.HomeAdapter2;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.model.home.HomeRecommendList;
import cn.welmetix.hdvg.presenter.HomeApi;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.LoadMoreHelper;
import cn.welmetix.hdvg.widget.OffsetListener;

import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmHomeNewV2 extends BaseFragment implements OffsetListener {

    RecyclerView recyclerView;
    PtrFrameLayout pullToRefreshLayout;

    TabLayout tabLayout;

    AppBarLayout appBarLayout;

    Toolbar toolbar4;

    Context context;
    HomeApi presenter;

    HomeAdapter2 adapter;
    GridLayoutManager gridLayoutManager;

    /**
     * Set true when a page response fails or has no content, and false once a page is merged; both
     * event handlers maintain it.
     */
    boolean loadFailed;

    int pageIndex;

    private in.srain.cube.views.ptr.PtrHandler refreshHandler = new HomeRefreshHandler(this);
    private LoadMoreHelper pullRefreshHelper;

    /**
     * Each entry holds exactly one product; appendContents only adds to these lists, so they keep
     * growing with every page merged.
     */
    List<HomeList> hotList = new ArrayList<>();
    List<HomeList> recommendList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr:
                openActivity(ScannerActivity.class);
                break;
            default:
                break;
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener
            = new HomeTabSelectedListener(this);

    /**
     * Returns the widget id of the last module with code 2, because each match overwrites the one
     * before. A null or empty list, or one without code 2, gives the empty string; codes [2 with
     * id a, 5, 2 with id b] give b.
     */
    String findBannerWidgetId(List<HomeList> list) {
        String widgetId = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                widgetId = list.get(i).getModuleCode() == 2 ? list.get(i).getWidgetId() : widgetId;
            }
        }
        return widgetId;
    }


    /**
     * Reads the atitle query parameter and URL-decodes it twice, so a doubly encoded value is
     * restored: %2520 becomes %20 and then a space. Without a question mark indexOf gives -1, so
     * the whole url is parsed as the query. A missing parameter, or an
     * UnsupportedEncodingException, yields the empty string.
     */
    String parseTitleFromUrl(String url) {
        String title = "";
        String query = url.substring(url.indexOf("?") + 1);
        Map<String, String> map = StringUtils.parseQueryString(query);

        title = map.get("atitle") == null ? "" : map.get("atitle");
        try {
            title = URLDecoder.decode(title, "UTF-8");
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            title = "";
        }
        return title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    private RecyclerView.OnScrollListener scrollListener = new HomeScrollListener2(this);

    private View.OnClickListener productClickListener = new HomeBannerClickListener(this);

    private View.OnClickListener headerClickListener = new LimitedBuyClickListener2(this);

    private View.OnClickListener moreClickListener = new HomeContentClickListener2(this);

    /**
     * Clears existing tabs before adding the two, so a repeated call does not duplicate them; a
     * null tabLayout is skipped.
     */
    final void setupTabs() {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("人气单品"));
            tabLayout.addTab(tabLayout.newTab().setText("为您推荐"));
        }
    }

    /**
     * Assigned only in flattenModules, and only ever to true there. It decides whether the code-6
     * module is dropped from the page or kept as the current widget.
     */
    boolean hasPinnedModule;

    private int moduleCodeCounter;

    /**
     * Merges a page into hotList. On failure it only hides the footer. On success the whole
     * accumulated hotList, not just the new page, goes to replaceModules at position 1, after the
     * span lookup has been reinstalled. A page containing a null product keeps only the products
     * before it.
     */
    @Subscriber(tag = "on_update_home_list_hot_data_response")
    private void onNextRecProPage(BaseResponse<HomeRecommendList> response) {
        HomeRecommendList homeRecommendList;
        List<HomeContent> contentList = null;
        if (!response.isSuccess() || response.getData() == null || response.getData().getContent() == null) {
            loadFailed = true;
            adapter.hideFooter();
        } else {
            homeRecommendList = response.getData();

            contentList = homeRecommendList.getContent();
            appendContents(hotList, contentList);
            initSpanLookup();
            loadFailed = false;
            adapter.replaceModules(1, hotList);
        }
    }


    /**
     * Page for whichever tab currentWidgetId names. The stored list and the adapter get separate
     * copies with separate numbering: the stored copy from nextModuleCode, the adapter copy from
     * the adapter's last code. If that code is 40 and three items arrive, the adapter receives
     * codes 41, 42 and 43.
     */
    @Subscriber(tag = "on_update_home_list_recommend_data_response")
    private void onNextPageResponse(BaseResponse<HomeRecommendList> response) {
        HomeRecommendList homeRecommendList;
        List<HomeContent> contentList = null;
        if (!response.isSuccess() || response.getData() == null || response.getData().getContent() == null) {
            loadFailed = true;
            adapter.hideFooter();
        } else {
            homeRecommendList = response.getData();

            contentList = homeRecommendList.getContent();
            List<HomeList> tmp = new ArrayList<>();
            // The target list follows the current widget. Before flattenModules has run,
            // currentWidgetId and hotWidgetId are both empty, so pages go to hotList.
            appendContents(currentWidgetId.equals(hotWidgetId) ? hotList : recommendList, contentList);
            moduleCodeCounter = adapter.getLastModuleCode();
            initSpanLookup();
            for (int j = 0; j < contentList.size(); j++) {
                HomeContent homeContent = contentList.get(j);
                HomeContent item = new HomeContent();
                item.setProId(homeContent.getProId());
                item.setImage(homeContent.getImage());
                item.setProName(homeContent.getProName());
                item.setPrice(homeContent.getPrice());
                item.setCatId(homeContent.getCatId());
                item.setHotCount(homeContent.getHotCount());
                List<HomeContent> homeContents = new ArrayList<>();
                homeContents.add(item);
                HomeList list = new HomeList();
                list.setModuleCode(++moduleCodeCounter);
                list.setContent(homeContents);
                tmp.add(list);
            }
            adapter.appendModules(tmp);
            loadFailed = false;
        }
    }

    /**
     * Set by flattenModules: topWidgetId from the code-12 module, hotWidgetId from the code-6
     * module, and currentWidgetId from whichever of them decides where later pages are stored.
     */
    String topWidgetId = "";
    String hotWidgetId = "";
    String currentWidgetId = "";

    int recommendPage = 2;
    int hotPage = 2;

    final void resetPageCounters() {
        recommendPage = 2;
        hotPage = 2;
    }

    /**
     * Reshapes a home response in place and returns the same list. Code-12 modules are recoded to
     * 15 and their products go to recommendList; code-6 products go to hotList. With a code-12
     * module, the code-6 and pinned modules are removed and the pinned products are appended one
     * per module. Without one, the code-6 module is replaced by a code-1001 header copy at the
     * end, followed by its products. Example without code 12, nextModuleCode 16: codes [1, 6 with
     * three products, 3] give hotList codes 16 to 18 and return [1, 3, 1001, 19, 20, 21].
     */
    List<HomeList> flattenModules(List<HomeList> modules) {
        int pinnedIndex = -1;
        int index2 = -1;

        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getModuleCode() == 12) {
                appendContents(recommendList, modules.get(i).getContent());
                modules.get(i).setModuleCode(15);
                topWidgetId = modules.get(i).getWidgetId();
                currentWidgetId = topWidgetId;
                hasPinnedModule = true;
            }
        }

        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getModuleCode() == 6) {
                appendContents(hotList, modules.get(i).getContent());
                hotWidgetId = modules.get(i).getWidgetId();
                if (hasPinnedModule) {
                    modules.remove(i);
                    index2 = i;
                } else {
                    currentWidgetId = hotWidgetId;
                    index2 = i;
                }
            }
        }

        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getModuleCode() == 15) {
                pinnedIndex = i;
            }
        }

        // When no code-12 module arrived, a code-6 module must be present, because index2 starts
        // at -1.
        List<HomeContent> contentList =
                modules.get(!hasPinnedModule ? index2 : pinnedIndex).getContent();

        if (!hasPinnedModule) {
            // The header copy is taken before the removal, while index2 still points at the code-6
            // module.
            appendModuleCopy(modules, index2);
            modules.remove(index2);
        } else {
            modules.remove(pinnedIndex);
        }

        return appendContents(modules, contentList);
    }

    /**
     * Wraps each product in its own HomeList, copying six fields and taking the next code from
     * nextModuleCode. The wrapped products are appended to modules, and the same list is returned.
     * It stops at the first null product, so later products are dropped; an empty list adds
     * nothing.
     */
    private List<HomeList> appendContents(List<HomeList> modules, List<HomeContent> contents) {
        for (int j = 0; j < contents.size(); j++) {
            HomeContent x = new HomeContent();
            HomeContent y = contents.get(j);
            if (y == null) break;
            x.setProId(y.getProId());
            x.setImage(y.getImage());
            x.setProName(y.getProName());
            x.setPrice(y.getPrice());
            x.setCatId(y.getCatId());
            x.setHotCount(y.getHotCount());
            List<HomeContent> content = new ArrayList<>();
            content.add(x);
            HomeList item = new HomeList();
            item.setModuleCode(nextModuleCode++);
            item.setContent(content);
            modules.add(item);
        }
        return modules;
    }

    /**
     * Starts at 16 and rises with every product wrapped, across all lists, so appendContents never
     * hands out the same code twice within one fragment instance.
     */
    int nextModuleCode = 16;

    /**
     * Appends a code-1001 module that carries the display fields and page numbers of the module at
     * position but no products; a null entry there adds nothing.
     */
    private void appendModuleCopy(List<HomeList> modules, int position) {
        HomeList moduleCopy = new HomeList();
        moduleCopy.setModuleCode(1001);
        HomeList pinnedList = modules.get(position);

        if (pinnedList != null) {
            moduleCopy.setWidgetId(pinnedList.getWidgetId());
            moduleCopy.setIcon(pinnedList.getIcon());
            moduleCopy.setTitle(pinnedList.getTitle());
            moduleCopy.setColor(pinnedList.getColor());
            moduleCopy.setCurPage(pinnedList.getCurPage());
            moduleCopy.setTotalPage(pinnedList.getTotalPage());

            modules.add(moduleCopy);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs after onAttach has stored context, which initPresenter casts, so the host must be a
        // BaseActivity. The LoadMoreHelper created next must exist before onCreateView calls
        // bindViews.
        initPresenter();
        applyAnimations();
    }

    private void applyAnimations() {
        pullRefreshHelper = new LoadMoreHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home_v2, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        initAppBar(view);
        pullToRefreshLayout = (PtrFrameLayout) view.findViewById(R.id.pfl);
        view.findViewById(R.id.iv_qr).setOnClickListener(this);
        initRecyclerView(view);
        initTabs(view);
        initSearch(view);
        pullRefreshHelper.initRefreshView(pullToRefreshLayout, refreshHandler, this);
    }

    private void initTabs(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        setupTabs();
        // The listener is set after the tabs are added, so the automatic selection of the first
        // added tab reaches no listener.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 滑动监听listener
     */
    private void initAppBar(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        appBarLayout.setAlpha(1.0f);
        appBarLayout.addOnOffsetChangedListener(new HomeAppBarOffsetListener(this));

        if (DeviceUtils.supportsElevation()) {
            appBarLayout.setElevation(0.0f);
        }
    }

    /**
     * Switches at 50: an offset of 30 keeps the bar opaque with no elevation, while 80 makes it
     * transparent and gives it 5 dp of elevation where DeviceUtils reports support.
     */
    @Override
    public void onOffsetChanged(int verticalVffset) {
        if (verticalVffset <= 50) {
            appBarLayout.setAlpha(1.0f);

            if (DeviceUtils.supportsElevation()) {
                appBarLayout.setElevation(0.0f);
            }
        } else {
            appBarLayout.setAlpha(0.0f);

            if (DeviceUtils.supportsElevation()) {
                appBarLayout.setElevation(ScreenUtils.dpToPx(context, 5.0f));
            }
        }
    }

    private void initPresenter() {
        presenter = new HomeApi((BaseActivity) context);
    }

    private void initRecyclerView(View view) {
        toolbar4 = (Toolbar) view.findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeAdapter2(context, recyclerView);
        adapter.setThemeListener(productClickListener);
        adapter.setLimitedBuyListener(headerClickListener);
        adapter.setSchoolListener(moreClickListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.of(recyclerView).setOnItemClickListener(new HomeItemClickListener2(this));
    }

    private void initSearch(View view) {
        ((RelativeLayout) view.findViewById(R.id.rl_search)).setOnClickListener(new SearchClickListener2(this));
    }

    /**
     * Installs a fresh HomeSpanSizeLookup2 on each call; both page handlers call this before
     * changing the adapter.
     */
    private void initSpanLookup() {
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup2(this));
    }
}
