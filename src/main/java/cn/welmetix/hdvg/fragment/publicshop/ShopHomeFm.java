/*
 * Shows a shop's home page as a two-column grid. It starts with the sections built from
 * PublicShopActivity's tags, each a header followed by its items, and then adds products loaded
 * page by page under sort id "0". onCreate flattens the tags into items. onViewCreated fills
 * ShopHomeAdapter with them and posts message 1, so ShopHomeHandler requests currentPage. Pages
 * return as publicShopHomeDataLoadMore events, and only a non-empty page advances currentPage. A
 * refresh asks the activity to reload, and the sections are rebuilt when a
 * publicShopHomeDataRefresh event arrives.
 */
package cn.welmetix.hdvg.fragment.publicshop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.PublicShopActivity;
import cn.welmetix.hdvg.adapter.shop.ShopHomeAdapter;
import cn.welmetix.hdvg.presenter.ShopSortPresenter;
import cn.welmetix.hdvg.model.publicshop.ShopTag;
import cn.welmetix.hdvg.model.publicshop.ShopTagItem;
import cn.welmetix.hdvg.model.publicshop.TabResponse;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ShopHomeFm extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    private static final String        TAG             = ShopHomeFm.class.getName();
    private AutoLoadRecyclerView       recyclerView;
    private SwipeRefreshLayout         refreshLayout;
    private TextView                   emptyView;
    /**
     * Holds this fragment weakly; message 1 makes it load currentPage.
     */
    private Handler                    handler         = new ShopHomeHandler(this);
    private Context                    context;
    private View                       footerView;
    private TextView                   footerText;
    private ProgressBar                footerProgress;
    String               shopId;
    /**
     * Next page to request. It is raised only in onLoadMoreResponse after a non-empty page, so a
     * second load-more sent before a reply asks for the same page again.
     */
    int                  currentPage = 1;
    ShopHomeAdapter      adapter;
    ShopSortPresenter    loader;
    /**
     * The flattened tag sections; ShopHomeSpanSizeLookup compares the adapter's size with this
     * list's size to tell whether paged products have been added.
     */
    ArrayList<ShopTagItem>       items;

    public static ShopHomeFm newInstance(String id) {
        ShopHomeFm fragment = new ShopHomeFm();
        Bundle args = new Bundle();
        args.putString("shopId", id);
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
        loader = new ShopSortPresenter(context);
        Bundle bundle = getArguments();
        // Missing arguments and a missing key both give an empty shopId rather than null.
        shopId = bundle!=null ? (bundle.getString("shopId")==null ? "" : bundle.getString("shopId")) : "";
        buildItems();
    }

    // Flattens the activity's tags into one list: a header entry per tag, followed by its items
    private void buildItems() {
        // The result of getActivity() is cast to PublicShopActivity, so this fragment only works inside that
        // activity.
        PublicShopActivity activity = (PublicShopActivity) getActivity();
        ArrayList<ShopTag> tags = activity.initFragments();
        // A new list on every call, so a rebuild replaces the previous list rather than adding to
        // it.
        items = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i=0; i<tags.size(); i++) {
                ShopTag tag = tags.get(i);
                ArrayList<ShopTagItem> tagItems = tag.getItem();
                // A tag with no items adds nothing, not even a header.
                if(tagItems!=null && tagItems.size()>0){
                    // The header entry carries the tag's sort id, the header flag and the tag's
                    // name; two tags with 3 and 0 items give 4 entries.
                    items.add(new ShopTagItem(tag.getSort_id(), true, tag.getSort_name()));
                    for (ShopTagItem item : tagItems) {
                        items.add(item);
                    }
                }
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        emptyView.setText("暂时未有相关商品");
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.frame_recyclerview);
        recyclerView.setLoadMoreListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_srl);
        // 24 dp converted to pixels; at a density of 2.0 this is 48.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The refresh spinner moves from the top down to that offset.
        refreshLayout.setProgressViewOffset(false, 0, offset);
        refreshLayout.setEnabled(false);
        adapter = new ShopHomeAdapter(context, shopId);
        adapter.addItems(items);
        recyclerView.setAdapter(adapter);
        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new ShopHomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        // The footer views must exist before any load-more callback sets footerText.
        initFooter();
        // 1: load the current page
        handler.sendEmptyMessage(1);
    }

    @Subscriber(tag = "publicShopHomeDataRefresh")
    private void onRefreshDatas(String shopId){
        // Acts only while a pull-to-refresh is in progress; refresh events at other times leave
        // the list unchanged.
        if (refreshLayout.isRefreshing()) {
            buildItems();
            // Clearing also removes any paged products, leaving only the rebuilt sections.
            adapter.clearItems();
            adapter.addItems(items);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        reloadTabs();
    }

    @Override
    public void onLoadMore() {
        footerText.setText("加载中...");
        if (!footerProgress.isShown()) {
            footerProgress.setVisibility(View.VISIBLE);
        }
        // Unlike ShopBarFm there is no page limit here; the end is found only when a response
        // comes back empty.
        recyclerView.showFooter(footerView);
        handler.sendEmptyMessage(1);
    }

    // PRIVATE METHOD

    private void initFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, null, false);
        footerText = (TextView) footerView.findViewById(R.id.loading_tv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);
    }

    private void reloadTabs(){
        PublicShopActivity activity = (PublicShopActivity) getActivity();
        // onRefreshDatas completes the refresh when the publicShopHomeDataRefresh event arrives.
        activity.loadData(true);
    }

    // LISTENER & CALLBACK

    @Subscriber(tag = "publicShopHomeDataLoadMore")
    private void onLoadMoreResponse(TabResponse home) {
        recyclerView.loadComplete();
            ArrayList<ShopTagItem> sortedItems = home.getList();
        if (sortedItems != null && sortedItems.size()>0) {
            // The first non-empty page gets a header entry with sort id "0" placed in front of it,
            // so the paged products appear as one more section.
            if(currentPage==1) sortedItems.add(0, new ShopTagItem("0", true, "更多店铺商品"));
            // Raised only after a non-empty page; an empty page leaves it unchanged, so a later
            // load-more asks for the same page again.
            currentPage += 1;
            adapter.addItems(sortedItems);
            } else {
            footerText.setText("没有更多了");
                footerProgress.setVisibility(View.GONE);
            }
        }
}
