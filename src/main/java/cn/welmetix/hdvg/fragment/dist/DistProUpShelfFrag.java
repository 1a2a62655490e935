/*
 * Shows a paged list of products with status "onsale", ten per page sorted by "sold_quantity", and
 * lets the user take checked items off shelf through pullItem. loadData asks DistApi for a page;
 * the answer comes back through the EventBus tag "up_shelf_list" into handleListResponse, which
 * adds it, advances page and switches between the list and the empty text. The host must be a
 * DistProActivity that also implements DistMarkerInterface, and its on-shelf flag causes a reload
 * from page 1 when this tab becomes visible. page and needRefresh are shared between requests and
 * the response handler.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.DistProActivity;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.dist.SelectAllListener;
import cn.welmetix.hdvg.adapter.dist.UpShelfAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.presenter.DistApi;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class DistProUpShelfFrag extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {
    /**
     * Host from onAttach; cast to DistMarkerInterface in onAttach and to DistProActivity in
     * setUserVisibleHint.
     */
    Context context;



    /**
     * Created in initViews, so it exists only after onCreateView.
     */
    private DistApi shelfPresenter;
    private RecyclerView recyclerView;
    LinearLayout bottomBar;
    UpShelfAdapter adapter;
    private ProgressBar loadingBar;
    /**
     * Next page to request; starts at 1, grows by one per non-empty page and is reset by a
     * refreshing load.
     */
    private int page = 1;
    /**
     * Handed to updateItems with the next non-empty page and then cleared, so only the first page
     * after a reload carries true.
     */
    private boolean needRefresh;
    /**
     * The host activity, cast to DistMarkerInterface in onAttach.
     */
    private DistMarkerInterface callback;
    CheckBox selectAllCheckBox;
    TextView emptyText;
    //事件处理句柄
    CompoundButton.OnCheckedChangeListener checkedListener = new UpShelfCheckListener(this);
    private SelectAllListener itemListener = new UpShelfSelectAllListener(this);
    /**
     * Receives the result of the pullItem request sent by the shelf button.
     */
    private ResponseCallback<BaseResponse> upShelfCallback = new UpShelfCallback(this);

    public static DistProUpShelfFrag newInstance() {
        Bundle args = new Bundle();
        DistProUpShelfFrag fragment = new DistProUpShelfFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Any host not implementing DistMarkerInterface fails here with a ClassCastException
            // carrying the host's text.
            callback = (DistMarkerInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement OnChangedListener ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "上架列表" + isVisibleToUser);
        // Guarded by context only; the reload also uses shelfPresenter, adapter and
        // selectAllCheckBox, which exist only after onCreateView, and runs when the activity flags
        // the on-shelf list as changed.
        if (isVisibleToUser && context != null) {
            if (((DistProActivity) context).getUpShelfRefreshed()) {
                shelfPresenter.setLoading(true);
                // Lets the list load further pages again after the reload.
                adapter.setHasMore(true);
                loadData(true);
                shelfPresenter.setLoading(false);
                // Set after the request is issued; the response handler reads it when the page
                // arrives.
                needRefresh = true;
                ((DistProActivity) context).setUpShelfRefreshed(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dist_pro_shelf_up, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first page is requested once the views exist, since the handler writes into them.
        loadData(false);
    }

    /**
     * 初始化视图
     *
     * @param rootView 根视图
     */
    private void initViews(View rootView) {
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom_bar);
        emptyText = (TextView) rootView.findViewById(R.id.tv_null);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        shelfPresenter = new DistApi(loadingBar);
        Button shelfBtn = (Button) rootView.findViewById(R.id.btn_shelf_up_or_down);
        // Labels the shared shelf button for taking items off shelf in this list.
        shelfBtn.setText(context.getString(R.string.down_shelf));
        shelfBtn.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.acb_all_check);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
        initRecycler(rootView);
    }

    /**
     * 初始话列表
     */
    private void initRecycler(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UpShelfAdapter(recyclerView, context);
        adapter.setListener(itemListener);
        // Both listeners are registered here before the adapter is attached to the RecyclerView.
        adapter.registerScrollListener();
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        setupItemClick();
    }

    /**
     * 设置列表项点击
     */
    private void setupItemClick() {
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new UpShelfItemClickListener(this));
    }

    /**
     * 接收上架商品信息
     *
     * @param response 服务器响应
     */
    @Subscriber(tag = "up_shelf_list")
    private void onResponse(BaseResponse<DistProWrapper> response) {
        handleListResponse(response);
    }

    /**
     * 处理服务器响应列表数据
     *
     * @param response 服务器响应
     */
    private void handleListResponse(BaseResponse<DistProWrapper> response) {
        if (response.isSuccess()) {
            DistProWrapper data = response.getData();
            // Only a non-empty page advances page; an empty or failed response repeats the same
            // page next time.
            if (data.getList() != null && data.getList().size() > 0) {
                adapter.setLoading(false);
                page++;
                adapter.updateItems(data.getList(), needRefresh);
                needRefresh = false;
                // Compares this page's size with the page size of 10. For example, a page of 4
                // items is the last, so the loading footer is removed.
                if (data.getList().size() < 10) {
                    adapter.removeLoadingItem();
                }
                emptyText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                // An empty page removes the loading footer; the empty text replaces the bottom bar
                // only when no items remain.
                adapter.removeLoadingItem();
                if (adapter.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                }
            }
        } else {
            // On failure an empty list also hides the bottom bar.
            adapter.removeLoadingItem();
            if (adapter.getItemCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 点击事件处理
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shelf_up_or_down://上架或下架事件处理
                submitShelfChange();
                break;
            default:
                break;
        }
    }

    /**
     * 提交上下架请求
     */
    private void submitShelfChange() {
        // No request is sent when nothing is checked.
        if (adapter.getCheckedIds().size() != 0) {
            String ids = StringUtils.joinListValuesWithComma(adapter.getCheckedIds());
            // Removes the final character of the joined ids; for example "5,9," becomes "5,9".
            String finalIds = ids.substring(0, ids.length() - 1);
            shelfPresenter.pullItem(finalIds, upShelfCallback);
        }
    }

    private void loadData(boolean needRefresh) {
        if (needRefresh) {
            // Restarting at page 1 also unchecks select-all, firing checkedListener if it was
            // checked.
            page = 1;
            selectAllCheckBox.setChecked(false);
        }
        // The page size 10 must match the size check in handleListResponse.
        shelfPresenter.getShopItems("onsale", page, 10, "sold_quantity");
    }


    private void unregisterPresenter() {
        if (shelfPresenter != null) {
            // Cancels by the same "dist_pro_list" tag the off-shelf list uses.
            shelfPresenter.cancelRequests("dist_pro_list");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterPresenter();
        // adapter is null when no view was created.
        if (adapter != null) {
            adapter.unregisterScrollListener();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // page was already advanced by the last non-empty response, so this requests the following
        // page.
        loadData(false);
        shelfPresenter.setLoading(false);
    }
}
