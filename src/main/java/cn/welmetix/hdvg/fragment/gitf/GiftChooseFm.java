/*
 * Shows the gift items in a two-column grid and moves on to the consignee form for the chosen one.
 * The list request starts when the view is built, and GiftListCallback creates the adapter and
 * writes it into this fragment's fields; until then adapter stays null. The toolbar's next-step
 * item reads the selection from the adapter and calls GiftActivity.showConsigneeInfo with its item
 * id.
 */
package cn.welmetix.hdvg.fragment.gitf;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.GiftActivity;
import cn.welmetix.hdvg.adapter.GiftItemAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.presenter.GiftApi;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class GiftChooseFm extends BaseFragment {
  /**
   * Package-private so GiftListCallback can set the adapter and show the empty view.
   */
  RecyclerView recyclerView;
  TextView emptyView;
  GiftItemAdapter adapter;
  private GiftApi giftManager;

  public static GiftChooseFm newInstance() {
    return new GiftChooseFm();
  }

  Context context;

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu would not be called and the next-step item would not
    // appear.
    setHasOptionsMenu(true);
    EventBus.getDefault().register(this);
    ((GiftActivity) getActivity()).setToolbarTitle(getString(R.string.string_gift_choose_goods));
    // context comes from onAttach, which runs before onCreate.
    giftManager = new GiftApi(context);
    giftManager.setActivity((GiftActivity) getActivity());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.gift_choose_list_frame, container, false);
    initViews(rootView);
    return rootView;
  }

  private void initViews(View rootView) {
    emptyView = (TextView) rootView.findViewById(R.id.tv_null);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.git_recyclerview);
    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(mLayoutManager);
    // Each time the view is recreated a fresh request is issued, and a new adapter replaces the
    // old one on success.
    giftManager.fetchGiftList(this, new GiftListCallback(this));
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    ((GiftActivity) getActivity()).setToolbarTitle(getString(R.string.string_gift_choose_goods));
  }

  @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.next_step:
        // the adapter only exists once the gift list has loaded
        String itemId = adapter == null ? null : adapter.getSelectedItemId();
        // The explicit null check covers both a missing adapter and no selection.
        if (itemId == null || StringUtils.isEmpty(itemId)) {
          ToastUtils.showShort("请选择一个你喜欢的产品");
        } else {
          ((GiftActivity) getActivity()).showConsigneeInfo(itemId);
        }
        // Consumes the event whether or not navigation happened.
        return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.next_step, menu);
  }
}
