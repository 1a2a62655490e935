/*
 * Shows a paged list of products with status "instock", ten per page sorted by "sold_quantity",
 * and lets the user put checked items on shelf with the bottom button or delete selected items
 * from the menu. loadData asks DistApi for a page; the answer arrives through the EventBus tag
 * "down_shelf_list", and handleListResponse adds it, advances page and switches between the list
 * and the empty text. page and needRefresh are shared by loading and response handling, and the
 * host DistProActivity's down-shelf flag triggers a reload from page 1 when this tab becomes
 * visible. Checkbox, item, click and request callbacks are separate listener classes, each given
 * this fragment.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class DistProDownShelfFrag extends BaseFragment implements OnLoadMoreListener {

    /**
     * Host from onAttach; setUserVisibleHint casts it to DistProActivity, so the host must be one.
     */
    Context context;
    /**
     * Created in initViews with the progress bar, so it is null until the view is built.
     */
    private DistApi shelfPresenter;
    private RecyclerView recyclerView;
    LinearLayout bottomBar;
    CheckBox selectAllCheckBox;
    private ProgressBar loadingBar;
    UpShelfAdapter adapter;
    /**
     * Next page to request: starts at 1, rises by one for each non-empty page received and is
     * reset to 1 by a refreshing load.
     */
    private int page = 1;
    /**
     * Passed to updateItems with the next non-empty page and then cleared, so only the first page
     * after a visible-tab reload carries true.
     */
    private boolean needRefresh;
    TextView emptyText;

    /**
     * Built when the fragment is constructed; each listener and callback below receives this
     * fragment.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new DownShelfCheckListener(this);
    private SelectAllListener itemListener = new DownShelfSelectAllListener(this);
    private ResponseCallback<BaseResponse> downShelfCallback = new ProDownShelfCallback(this);
    /**
     * deleteCallback serves the menu delete, and downShelfCallback serves the shelf button's
     * addItem request.
     */
    private ResponseCallback<BaseResponse> deleteCallback = new ProDownShelfBatchCallback(this);

    public static DistProDownShelfFrag newInstance() {
        Bundle args = new Bundle();
        DistProDownShelfFrag fragment = new DistProDownShelfFrag();
        fragment.setArguments(args);
        return fragment;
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
        // Enables the delete menu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "下架列表" + isVisibleToUser);
        // The presenter check skips hints that arrive before the view exists; the reload runs only
        // when the activity has flagged the down-shelf list as changed.
        if (isVisibleToUser && shelfPresenter != null) {
            if (((DistProActivity) context).getDownShelfRefreshed()) {
                shelfPresenter.setLoading(true);
                // Lets the list load further pages again after the reload.
                adapter.setHasMore(true);
                loadData(true);
                shelfPresenter.setLoading(false);
                // Set after the request is issued; handleListResponse reads it when the page
                // arrives and passes it to updateItems.
                needRefresh = true;
                ((DistProActivity) context).setDownShelfRefreshed(false);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.delete_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            // With nothing selected the item is not consumed and no request is made.
            if (adapter.getSelectedIdsText().isEmpty()) {
                return false;
            } else {
                deleteSelected();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 批量删除产品项目
     */
    private void deleteSelected() {
        shelfPresenter.deleteItem(adapter.getSelectedIdsText(), this, deleteCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dist_pro_shelf_down, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first page is requested once the views exist, since the response handler writes into
        // them.
        loadData(false);
    }

    /**
     * 接收下架商品信息
     *
     * @param response 服务器响应
     */
    @Subscriber(tag = "down_shelf_list")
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
            // Only a non-empty page advances page, so an empty or failed response leaves the next
            // request at the same page.
            if (data.getList() != null && data.getList().size() > 0) {
                adapter.setLoading(false);
                page++;
                adapter.updateItems(data.getList(), needRefresh);
                needRefresh = false;
                // Compares this page's size with the page size of 10 used in loadData. For
                // example, a page of 7 items is the last, so the loading footer is dropped.
                if (data.getList().size() < 10) {
                    adapter.removeLoadingItem();
                }
                emptyText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                // An empty page ends loading; the empty text replaces the bottom bar only when the
                // adapter holds no items, so earlier pages stay shown.
                adapter.removeLoadingItem();
                if (adapter.getItemCount() == 0) {
                    bottomBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On failure the empty text is shown for an empty list, and the bottom bar keeps its
            // current visibility.
            adapter.removeLoadingItem();
            if (adapter.getItemCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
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
        // The presenter is created here and tied to this view's progress bar.
        shelfPresenter = new DistApi(loadingBar);
        Button shelfBtn = (Button) rootView.findViewById(R.id.btn_shelf_up_or_down);
        // The shared shelf layout's button is labelled for putting items on shelf in this list.
        shelfBtn.setText(context.getString(R.string.up_shelf));
        shelfBtn.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.acb_all_check);
        selectAllCheckBox.setOnCheckedChangeListener(checkedListener);
        initRecycler(rootView);
    }

    /**
     * 初始化Recycler列表
     */
    private void initRecycler(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UpShelfAdapter(recyclerView, context);
        adapter.setListener(itemListener);
        recyclerView.setAdapter(adapter);
        // The scroll and load-more listeners are registered after the adapter is attached;
        // onLoadMore below fetches the next page.
        adapter.registerScrollListener();
        adapter.setLoadMoreListener(this);
        setupItemClick();
    }

    /**
     * 设置列表项点击
     */
    private void setupItemClick() {
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new DownShelfItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shelf_up_or_down:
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
        // Does nothing when no item is checked.
        if (adapter.getCheckedIds().size() != 0) {
            String ids = StringUtils.joinListValuesWithComma(adapter.getCheckedIds());
            // Drops the last character of the joined string; for example a joined "3,8," becomes
            // "3,8".
            String finalIds = ids.substring(0, ids.length() - 1);
            shelfPresenter.addItem(finalIds, downShelfCallback);
        }
    }

    private void loadData(boolean needRefresh) {
        if (needRefresh) {
            // A refresh restarts at page 1 and unchecks select-all, which fires checkedListener if
            // it was checked.
            page = 1;
            selectAllCheckBox.setChecked(false);
        }
        // The page size 10 here must match the size check in handleListResponse that detects the
        // last page.
        shelfPresenter.getShopItems("instock", page, 10, "sold_quantity");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels by the "dist_pro_list" tag, the same tag string DistProUpShelfFrag uses.
        unregisterPresenter();
        // adapter is null if the view was never created.
        if (adapter != null) {
            adapter.unregisterScrollListener();
        }
        super.onDestroy();
    }

    private void unregisterPresenter() {
        if (shelfPresenter != null) {
            shelfPresenter.cancelRequests("dist_pro_list");
        }
    }

    @Override
    public void onLoadMore() {
        // page was already advanced by the last non-empty response, so this fetches the following
        // page; loading is then set back to false.
        loadData(false);
        shelfPresenter.setLoading(false);
    }
}
