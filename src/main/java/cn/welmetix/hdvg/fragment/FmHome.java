/*
 * Home screen fragment that lists server-provided modules with pull-to-refresh and paging.
 * Responses arrive as EventBus events, and they are handled only while the fragment is registered,
 * between onCreateView and onDestroyView. A full home response replaces the adapter's modules and
 * records two widget ids. A next-page response appends content, or sets noMoreData and drops the
 * footer when it fails or is empty. Offsets passed to onOffsetChanged switch the app bar between
 * opaque and hidden.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.ScannerActivity;
import cn.welmetix.hdvg.adapter.HomeAdapter;
import cn.welmetix.hdvg.storage.StorageSettings;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.model.home.HomeRecommendList;
import cn.welmetix.hdvg.model.home.HomeWrapper;
import cn.welmetix.hdvg.presenter.HomeApi;
import cn.welmetix.hdvg.utils.DeviceUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.ui.LoadMoreHelper;
import cn.welmetix.hdvg.widget.OffsetListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmHome extends BaseFragment implements OffsetListener {

    Context context;
    PtrFrameLayout ptrLayout;
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Set by onNextPageResponse: true when a page fails or has no content, false when content is
     * appended.
     */
    boolean noMoreData;

    HomeApi presenter;
    HomeAdapter adapter;

    private AppBarLayout appBarLayout;

    private LoadMoreHelper refreshHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Created here, before onCreateView, so the helper exists when initViews wires it to the
        // refresh layout.
        initRefreshHelper();
    }

    private void initPresenter() {
        // Casts the attached context, so the hosting activity must be a BaseActivity or this
        // throws ClassCastException; onAttach has already set context by the time onCreate runs.
        presenter = new HomeApi(((BaseActivity) context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fm_home, container, false);
        // Needed so the @Subscriber methods receive the home responses; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initViews(root);
        return root;
    }

    private void initRefreshHelper() {
        refreshHelper = new LoadMoreHelper();
    }

    private void initViews(View rootView) {
        initAppBar(rootView);
        ptrLayout = (PtrFrameLayout) rootView.findViewById(R.id.pfl);

        // The fragment itself handles this click, and onClick dispatches on the view id.
        rootView.findViewById(R.id.iv_qr).setOnClickListener(this);

        initToolbarAndList(rootView);
        initSearch(rootView);

        // Runs last because it needs ptrLayout, which is found above; refreshHandler is a field
        // initializer, so it is already non-null here.
        refreshHelper.initRefreshView(ptrLayout, refreshHandler, this);
    }

    private void initAppBar(View rootView) {
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        // Starts in the same opaque, shadowless state that onOffsetChanged uses for offsets of 50
        // or less.
        appBarLayout.setAlpha(1f);
        if (DeviceUtils.isLollipop()) {
            appBarLayout.setElevation(0);
        }
    }

    private void initToolbarAndList(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Returns child views to the recycled pool when the list is detached from the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The listeners below are field initializers, so they are non-null when handed to the
        // adapter here.
        adapter = new HomeAdapter(context, recyclerView);
        adapter.setThemeClickListener(themeClickListener);
        adapter.setLimitedBuyClickListener(limitedBuyClickListener);
        adapter.setSchoolClickListener(themeSchoolClickListener);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

    }

    private void initSearch(View rootView) {
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl_search);

        rl.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Parses everything after the first '?' as a query string; with no '?', indexOf returns -1 and
     * the whole string is parsed. The atitle value is URL-decoded twice, so atitle=a%2520b becomes
     * a%20b and then "a b". A missing atitle, or a decoding exception, yields an empty string.
     */
    String extractAtitle(String actionUrl) {
        Map<String, String> params = StringUtils.parseQueryString(actionUrl.substring(actionUrl.indexOf("?") + 1));
        String atitle = params.get("atitle") == null ? "" : params.get("atitle");
        String target = "";
        try {
            target = URLDecoder.decode(URLDecoder.decode(atitle, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;
    }

    int page = 2;
    /**
     * Holds the widget id of the last module with code 6 from the latest successful home response,
     * and stays empty until then.
     */
    String themeWidgetId = "";

    @Subscriber(tag = "on_update_home_list_recommend_data_response")
    private void onNextPageResponse(BaseResponse<HomeRecommendList> response) {
        // Any non-null content list, even an empty one, counts as a page with data; only failure
        // or null data or content ends paging.
        if (response.isSuccess() && response.getData() != null && response.getData().getContent() != null) {
            List<HomeContent> homeContentList = response.getData().getContent();
            adapter.appendContent(homeContentList);
            noMoreData = false;
            Log.d("nextPage", "have");
        } else {
            // Removing the footer marks the end of the list, and noMoreData stays true until a
            // later page returns content.
            noMoreData = true;
            adapter.removeFooter();
            Log.d("nextPage", "no");
        }
    }

    /**
     * Scans the whole list and keeps the widget id of the last module with code 6. For codes [6
     * (id a), 2, 6 (id b)] it returns b; a null or empty list returns an empty string.
     */
    private String widgetIdForType6(List<HomeList> homeLists) {
        String widgetId = "";
        if (homeLists != null && homeLists.size() > 0) {
            for (int i = 0; i < homeLists.size(); i++) {
                widgetId = homeLists.get(i).getModuleCode() == 6 ?
                        homeLists.get(i).getWidgetId() : widgetId;
            }
        }
        return widgetId;
    }

    /**
     * Same last-match scan as widgetIdForType6, applied to module code 2.
     */
    private String widgetIdForType2(List<HomeList> homeLists) {
        String widgetId = "";
        if (homeLists != null && homeLists.size() > 0) {
            for (int i = 0; i < homeLists.size(); i++) {
                widgetId = homeLists.get(i).getModuleCode() == 2 ?
                        homeLists.get(i).getWidgetId() : widgetId;
            }
        }
        return widgetId;
    }

    @Subscriber(tag = "on_home_list_response")
    private void onResponse(BaseResponse<HomeWrapper> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().getModules() != null &&
                response.getData().getModules().size() > 0) {
            List<HomeList> list = response.getData().getModules();
            themeWidgetId = widgetIdForType6(list);
            // Writes to a shared static field, which becomes an empty string when no module has
            // code 2.
            StorageSettings.cachedUserId = widgetIdForType2(list);
            adapter.setModules(list, true);
        } else {
            // Failure, missing data and an empty module list all show this toast and leave the
            // current list unchanged.
            ToastUtils.show("获取首页失败");
        }
        // Called on both branches so the pull-to-refresh indicator stops even when the request
        // fails.
        ptrLayout.refreshComplete();
    }

    /**
     * Built at construction, before onCreate, so it exists when initViews passes it to
     * refreshHelper.
     */
    private in.srain.cube.views.ptr.PtrHandler refreshHandler = new PtrRefreshHandler(this);

    @Override
    public void onDestroyView() {
        // Unregisters first so that no response event reaches the adapter or ptrLayout after the
        // view is torn down.
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }


    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);

    private View.OnClickListener themeClickListener = new ThemeClickListener(this);

    @Override
    public void onOffsetChanged(int bannerTotalOffset) {
        // Offsets of 50 or less, such as 30, keep the bar opaque and flat. An offset of 80 sets
        // alpha to 0 and, when DeviceUtils.isLollipop() holds, sets a 5 dp elevation converted to
        // pixels.
        if (bannerTotalOffset <= 50) {
            appBarLayout.setAlpha(1);
            if (DeviceUtils.isLollipop()) {
                appBarLayout.setElevation(0);
            }
        } else {
            appBarLayout.setAlpha(0);
            if (DeviceUtils.isLollipop()) {
                appBarLayout.setElevation(ScreenUtils.dpToPx(context, 5.0F));
            }
        }
    }

    private View.OnClickListener limitedBuyClickListener = new LimitedBuyClickListener(this);

    private View.OnClickListener themeSchoolClickListener = new ThemeSchoolClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ids other than the QR icon are ignored.
            case R.id.iv_qr:
                openActivity(ScannerActivity.class);
                break;
        }
    }
}
