/*
 * Red-packet picker screen with two modes, chosen by its arguments. Opened from the account, it
 * hides the confirm controls and pages through the full list, appending each page as it arrives on
 * the event bus. Opened from checkout, it loads the packets for a given price once, with the
 * current packet preselected. Confirming posts the first checked packet under onRedPackageChoose,
 * or an empty string under onRedPackageUnchoose, and then finishes the activity. The fragment is
 * registered with EventBus from onCreate to onDestroy, so list responses reach it only in that
 * window.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.RedPackageAdapter;
import cn.welmetix.hdvg.model.order.RedPackageBean;
import cn.welmetix.hdvg.presenter.RedPackagePresenter;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 选择红包界面
 */
public class RedPackageFragment extends BaseFragment implements LoadMoreListener {
    private AutoLoadRecyclerView recyclerView;
    RedPackagePresenter presenter;
    private RedPackageAdapter adapter;
    private View footerView;
    private TextView loadingText;
    private ProgressBar loadingBar;
    /**
     * Id of the packet shown as selected: "-1" in account mode, otherwise the currRedPackageId
     * argument.
     */
    private String selectedId;
    private boolean fromAccount = false;
    /**
     * Next page to request in account mode; it starts at 1 and moves on only when a non-empty page
     * arrives.
     */
    int page = 1;
    /**
     * Receives message 1 from onLoadMore and is built with this fragment, which can reach the
     * package-visible page and presenter fields.
     */
    private Handler handler = new RedPackageHandler(this);

    /**
     * Checkout mode: these arguments hold no fromAccount entry, so onCreate reads it as false.
     */
    public static RedPackageFragment newInstance(String afterPrice, String currRedPackageId) {
        RedPackageFragment fragment = new RedPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("after_price", afterPrice);
        bundle.putString("currRedPackageId", currRedPackageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing false gives checkout mode without a price or current id, so both getString calls in
     * onCreateView return null.
     */
    public static RedPackageFragment newInstanceFromAccount(boolean fromAccount) {
        RedPackageFragment fragment = new RedPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromAccount", fromAccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        // getArguments() must not be null here, so the fragment has to be built through one of the
        // two factories.
        fromAccount = getArguments().getBoolean("fromAccount", false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.submit_text_menu, menu);
        MenuItem positive = menu.findItem(R.id.action_submit);
        // The menu confirm action appears only in checkout mode.
        positive.setVisible(!fromAccount);
        positive.setTitle(getString(R.string.positive));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            RedPackageBean bean = null;
            // Takes the first checked packet in adapter order; any later checked packets are
            // ignored.
            List<RedPackageBean> redPackageBeanList = adapter.getItems();
            for (RedPackageBean redPackageBean : redPackageBeanList) {
                if (redPackageBean.isCheck()) {
                    bean = redPackageBean;
                    break;
                }
            }
            if (bean != null) {
                EventBus.getDefault().post(bean, "onRedPackageChoose");
            } else {
                EventBus.getDefault().post("", "onRedPackageUnchoose");
            }

            // The host activity is finished whether or not a packet was chosen.
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is created each time the view is built.
        presenter = new RedPackagePresenter(getActivity());
        View v = inflater.inflate(R.layout.fragment_promotion_list, container, false);
        Button confirm = (Button) v.findViewById(R.id.promotion_confirm);
        confirm.setOnClickListener(this);
        recyclerView = (AutoLoadRecyclerView) v.findViewById(R.id.list);
        recyclerView.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Account mode requests page 1 of the full list; checkout mode makes a single request for
        // the after_price argument.
        if (fromAccount) {
            confirm.setVisibility(View.GONE);
            selectedId = "-1";
            presenter.loadRedPackageList(page + "", false);
        } else {
            selectedId = getArguments().getString("currRedPackageId");
            presenter.loadHongbao(getArguments().getString("after_price"));
        }
        // The adapter is built here without a list, so it already exists when the first response
        // arrives.
        adapter = new RedPackageAdapter(getActivity(), selectedId, fromAccount);
        Log.e("RedPackageFragment", "选中的ID==>" + selectedId);
        jp.wasabeef.recyclerview.a.a animationAdapter = new jp.wasabeef.recyclerview.a.a(adapter);
        animationAdapter.a(true);
        animationAdapter.a(new OvershootInterpolator());
        animationAdapter.a(300);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(animationAdapter);
        // The footer is only inflated here; onLoadMore attaches it to the list.
        initFooterView();
        return v;
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer,
                recyclerView, false);
        loadingText = (TextView) footerView.findViewById(R.id.loading_tv);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.loading_bar);
    }

    @Subscriber(tag = "onRedPackageList")
    private void onRedPackageListResponse(ArrayList<RedPackageBean> list) {
        // loadMoreComplete is called for every response, whether it is empty or not.
        recyclerView.loadMoreComplete();
        if (adapter == null) {
            adapter = new RedPackageAdapter(list, getActivity(), selectedId, fromAccount);
        } else if (list != null && list.size() > 0) {
            page++;
            adapter.addItems(list);
        } else {
            loadingText.setText("没有更多了");
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promotion_confirm:
                RedPackageBean bean = null;
                List<RedPackageBean> redPackageBeanList = adapter.getItems();
                for (RedPackageBean redPackageBean : redPackageBeanList) {
                    if (redPackageBean.isCheck()) {
                        bean = redPackageBean;
                        break;
                    }
                }
                if (bean != null) {
                    EventBus.getDefault().post(bean, "onRedPackageChoose");
                } else {
                    EventBus.getDefault().post("", "onRedPackageUnchoose");
                }

                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        if (!fromAccount) {
            recyclerView.loadMoreComplete();
            return;
        }
        Log.e("currPager", "-->" + "" + page);
        loadingText.setText("加载中...");
        // Shows the spinner again if an earlier empty page hid it.
        if (!loadingBar.isShown()) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        // The loading footer is attached before message 1 is handed to the handler.
        recyclerView.addFooterView(footerView);
        handler.sendEmptyMessage(1);
    }
}
