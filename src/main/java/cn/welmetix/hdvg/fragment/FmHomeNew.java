/*
 * Shows the home screen as a two-column grid of modules with pull-to-refresh, a search bar, a QR
 * scan button and an app bar that fades as content scrolls. Data is requested through the HomeApi
 * created in onCreate and arrives in EventBus responses. The next-page response turns each
 * recommended product into its own single-item module appended to the adapter. expandModuleSix
 * reshapes a module list the same way for module 6, moving its header to the end as code 1001 and
 * adding one module per product with codes counted from a field.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import cn.welmetix.hdvg.adapter.HomeAdapter;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 首页
 *
 */
public class FmHomeNew extends BaseFragment implements OffsetListener {
    HomeAdapter homeAdapter;
    GridLayoutManager gridLayoutManager;
    HomeApi homePresenter;
    RecyclerView recyclerView;

    AppBarLayout appBarLayout;
    Toolbar toolbar3;
    PtrFrameLayout refreshLayout;
    Context context;

    /**
     * Set by each next-page response: true when it failed, false when it succeeded.
     */
    boolean loadFailed;
    /**
     * Next page number; it starts at 2, and resetPage puts it back there.
     */
    int page = 2;
    /**
     * Widget id of the last module with code 6 seen by expandModuleSix; empty until then.
     */
    String moduleWidgetId = "";

    private LoadMoreHelper refreshHelper;
    //模块下面的item计数器用
    private int moduleCodeCounter;
    //拆分模块六时使用的模块编号，从6开始
    private int nextModuleCode = 6;
    private in.srain.cube.views.ptr.PtrHandler refreshListener = new HomeRefreshHandler2(this);
    private RecyclerView.OnScrollListener scrollListener = new HomeScrollListener(this);
    private View.OnClickListener itemClickListener = new HomeContentClickListener(this);
    private View.OnClickListener retryClickListener = new LimitedBuyClickListener(this);
    private View.OnClickListener moreClickListener = new HomeTaggedClickListener(this);

    /**
     * 将模块六展现出来
     */
    List<HomeList> expandModuleSix(List<HomeList> content) {
        int moduleSixIndex = -1;
        // When several modules have code 6, the loop keeps the index and widget id of the last
        // one.
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getModuleCode() == 6) {
                HomeList homeList = content.get(i);
                moduleWidgetId = homeList.getWidgetId();
                moduleSixIndex = i;
            }
        }
        // The header is appended before the remove, so removing moduleSixIndex does not shift it.
        // Example: codes 1, 2, 6 with products a and b become 1, 2, 1001, 6, 7 with one product
        // each, and nextModuleCode is left at 8.
        if (moduleSixIndex != -1) {
            List<HomeContent> itemList = content.get(moduleSixIndex).getContent();
            //将模块六头部拷贝到content.size()位置
            copyModuleHeader(content, moduleSixIndex);
            //移除模块六
            content.remove(moduleSixIndex);
            appendContentItems(content, itemList);
        }
        return content;
    }

    /**
     * 添加新的的商品模块
     */
    private List<HomeList> appendContentItems(List<HomeList> homeList, List<HomeContent> itemList) {
        // Each product is copied into a fresh HomeContent with only id, image, name, price and
        // category, then wrapped alone in a new HomeList; the first null product ends the loop and
        // drops any after it.
        for (int i = 0; i < itemList.size(); i++) {
            HomeContent content = new HomeContent();
            HomeContent contentSrc = itemList.get(i);
            if (contentSrc != null) {
                content.setProId(contentSrc.getProId());
                content.setImage(contentSrc.getImage());
                content.setProName(contentSrc.getProName());
                content.setPrice(contentSrc.getPrice());
                content.setCatId(contentSrc.getCatId());
                List<HomeContent> contents = new ArrayList<>();
                contents.add(content);
                HomeList list = new HomeList();
                //需要从6开始
                list.setModuleCode(nextModuleCode++);
                list.setContent(contents);
                homeList.add(list);
            } else {
                //表示结束了
                break;
            }
        }
        return homeList;
    }

    /**
     * 将6模块的头部拷贝到content.size()的位置
     */
    private void copyModuleHeader(List<HomeList> content, int moduleOneIndex) {
        HomeList homeList = new HomeList();
        // 1001 marks the copied header; only the header fields are copied, not the products, and
        // nothing is added when the source is null.
        homeList.setModuleCode(1001);
        HomeList contentSrc = content.get(moduleOneIndex);
        if (contentSrc != null) {
            homeList.setWidgetId(contentSrc.getWidgetId());
            homeList.setIcon(contentSrc.getIcon());
            homeList.setTitle(contentSrc.getTitle());
            homeList.setColor(contentSrc.getColor());
            homeList.setCurPage(contentSrc.getCurPage());
            homeList.setTotalPage(contentSrc.getTotalPage());
            content.add(homeList);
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
        // Registered before any request so that no response is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Creates the HomeApi from the context stored in onAttach, cast to BaseActivity, so the
        // host must be a BaseActivity.
        applyAnimations();
        // The helper must exist before onCreateView, where initViews hands it the refresh layout.
        initRefreshHelper();
    }

    /**
     * 初始化辅助类
     */
    private void initRefreshHelper() {
        refreshHelper = new LoadMoreHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化Views
     */
    private void initViews(View view) {
        initAppBar(view);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.pfl);
        view.findViewById(R.id.iv_qr).setOnClickListener(this);
        initRecycler(view);
        initSearch(view);
        // Runs last, after the recycler exists, and passes the fragment, which implements
        // OffsetListener, so onOffsetChanged can drive the app bar fade.
        refreshHelper.initRefreshView(refreshLayout, refreshListener, this);
    }

    /**
     * 初始化AppBar
     */
    private void initAppBar(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        // Starts opaque with no elevation, the same state onOffsetChanged uses for small offsets.
        appBarLayout.setAlpha(1f);
        if (DeviceUtils.isLollipop()) {
            appBarLayout.setElevation(0);
        }
    }

    /**
     * 初始化首页数据接口
     */
    private void applyAnimations() {
        homePresenter = new HomeApi((BaseActivity) context);
    }

    /**
     * 初始化recycler
     */
    private void initRecycler(View view) {
        toolbar3 = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // Two columns; HomeModuleSpanSizeLookup, set on each next-page response, decides how many
        // columns each item spans.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        homeAdapter = new HomeAdapter(context, recyclerView);
        homeAdapter.setThemeClickListener(itemClickListener);
        homeAdapter.setLimitedBuyClickListener(retryClickListener);
        homeAdapter.setSchoolClickListener(moreClickListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(homeAdapter);
        //Item的点击事件
        ItemClickSupport on = ItemClickSupport.of(recyclerView);
        on.setOnItemClickListener(new HomeItemClickListener(this));
    }

    /**
     * 搜索页面的跳转
     */
    private void initSearch(View view) {
        RelativeLayout searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(new SearchClickListener(this));
    }

    @Subscriber(tag = "on_update_home_list_recommend_data_response")
    private void onNextPageResponse(BaseResponse<HomeRecommendList> response) {
        if (response.isSuccess() && response.getData() != null
                && response.getData().getContent() != null) {
            List<HomeList> lists;
            List<HomeContent> contentGroup = response.getData().getContent();
            lists = new ArrayList<>();
            // Codes continue from the adapter's last module: a last code of 9 with three products
            // gives 10, 11 and 12.
            moduleCodeCounter = homeAdapter.getLastModuleCode();
            gridLayoutManager.setSpanSizeLookup(new HomeModuleSpanSizeLookup(this));
            for (int i = 0; i < contentGroup.size(); i++) {
                // Only id, image, name, price and category are copied, and each product is wrapped
                // alone in its own module.
                HomeContent homeContent = new HomeContent();
                HomeContent content = contentGroup.get(i);
                homeContent.setProId(content.getProId());
                homeContent.setImage(content.getImage());
                homeContent.setProName(content.getProName());
                homeContent.setPrice(content.getPrice());
                homeContent.setCatId(content.getCatId());
                List<HomeContent> contents = new ArrayList<>();
                contents.add(homeContent);
                HomeList homeList = new HomeList();
                homeList.setModuleCode(++moduleCodeCounter);
                homeList.setContent(contents);
                lists.add(homeList);
            }
            homeAdapter.appendModules(lists);
            loadFailed = false;
        } else {
            // A failed or empty response also removes the load-more footer.
            loadFailed = true;
            homeAdapter.removeFooter();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr:
                //扫码动作
                openActivity(ScannerActivity.class);
                break;
        }
    }

    /**
     * 找出编号为2的模块的widgetId
     */
    String findModuleTwoWidgetId(List<HomeList> modules) {
        // Returns the widget id of the last module with code 2, or an empty string when there is
        // none or the list is null or empty.
        String moduleId = "";
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                if (modules.get(i).getModuleCode() == 2) {
                    moduleId = modules.get(i).getWidgetId();
                }
            }
        }
        return moduleId;
    }

    /**
     * 解析atitle
     **/
    String parseAtitle(String url) {
        //解析actionValue问号后面的值
        url = url.substring(url.indexOf("?") + 1);
        // Without a question mark, indexOf returns -1, so the whole string is parsed as the query;
        // a missing atitle yields an empty string.
        Map<String, String> args = StringUtils.parseQueryString(url);
        url = args.get("atitle") == null ? "" : args.get("atitle");
        String result = "";
        try {
            // The value is URL-decoded twice, so a doubly encoded a%2520b becomes a%20b and then a
            // b.
            result = java.net.URLDecoder.decode(java.net.URLDecoder.decode(url, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; the scroll listener is removed only if the view was
        // ever created.
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to Glide so it can trim its caches.
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onOffsetChanged(int offset) {
        // Offsets up to 50 keep the bar opaque and flat; beyond that, for example 51, it turns
        // transparent and gains 5 dp of elevation, which is only set on Lollipop and later.
        if (offset <= 50) {
            appBarLayout.setAlpha(1);
            if (DeviceUtils.isLollipop()) appBarLayout.setElevation(0);
        } else {
            appBarLayout.setAlpha(0);
            if (DeviceUtils.isLollipop())
                appBarLayout.setElevation(ScreenUtils.dpToPx(context, 5));
        }
    }

    /**
     * 重置参数
     */
    final void resetPage() {
        page = 2;
    }
}
