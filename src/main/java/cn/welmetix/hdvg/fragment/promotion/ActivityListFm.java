/*
 * Lists promotional activities for one tab id in a swipe-to-refresh recycler view. Building the
 * view creates the adapter and shows the spinner; after 300 ms RefreshRunnable issues the same
 * loadActivities request that a pull-to-refresh sends through onRefresh. Both use the single
 * ActivityListCallback held in callback, which fills the adapter and reads the package-private
 * view fields, so those must exist before a response arrives.
 */
package cn.welmetix.hdvg.fragment.promotion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.promotion.ActivityTodayAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.promotion.ActivityTodayBean;
import cn.welmetix.hdvg.presenter.ActivityListApi;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

/**
 * 优惠活动列表
 */
public class ActivityListFm extends Fragment implements OnRefreshListener, LoadMoreListener {
  /**
   * Package-private so ActivityListCallback and RefreshRunnable can reach these fields.
   */
  AutoLoadRecyclerView recyclerView;
  ActivityTodayAdapter adapter;
  int tabId;
  ActivityListApi dataManager;
  SwipeRefreshLayout refreshLayout;
  TextView emptyView;

  public static ActivityListFm newInstance(int tabId) {
    ActivityListFm f = new ActivityListFm();
    Bundle args = new Bundle();
    args.putInt("tabId", tabId);
    f.setArguments(args);
    return f;
  }

  private Context context;

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override public void onRefresh() {
    // Reloads the whole tab; the callback clears old items before adding new ones.
    dataManager.loadActivities(tabId, callback);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    // A missing argument falls back to tab 0.
    tabId = getArguments().getInt("tabId", 0);
    dataManager = new ActivityListApi();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frame_recycler_view, container, false);
    initRecyclerView(rootView);
    return rootView;
  }

  private void initRecyclerView(View rootView) {
    emptyView = (TextView) rootView.findViewById(R.id.tv_null);
    recyclerView = (AutoLoadRecyclerView) rootView.findViewById(R.id.frame_recyclerview);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    // Created before any request, so the callback has an adapter to fill.
    adapter = new ActivityTodayAdapter(context, tabId);
    recyclerView.setAdapter(adapter);
    recyclerView.setLoadMoreListener(this);
    initSwipeRefresh(rootView);
  }

  private void initSwipeRefresh(View v) {
    refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_srl);
    refreshLayout.setOnRefreshListener(this);
    // Converts 24 dp to pixels, e.g. 48 px at a density of 2.0.
    int titleHeightOffset =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    // The spinner starts at the top edge and settles at that offset.
    refreshLayout.setProgressViewOffset(false, 0, titleHeightOffset);
    refreshLayout.setRefreshing(true);
    // The first load is delayed 300 ms after the spinner is shown.
    new Handler().postDelayed(new RefreshRunnable(this), 300L);
  }

  /**
   * Initialized at construction, before onCreate; one instance serves every request.
   */
  ResponseCallback<BaseResponse<ActivityTodayBean>> callback = new ActivityListCallback(this);

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Empty, so reaching the end of the list sends no request.
   */
  @Override public void onLoadMore() {
  }
}
