/*
 * Lists coupon benefits in one of two modes chosen by the factory used. In list mode, the benefits
 * are passed in as arguments, and the confirm button posts the adapter's benefits back under tag
 * onPromotionChangeBack and closes the activity. In account mode, the confirm button is hidden and
 * RedPackagePresenter loads pages by number. Each page arrives through the EventBus tag
 * onCouponsList, and scrolling to the end triggers the next load through a handler and shows a
 * footer.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.BenefitAdapter;
import cn.welmetix.hdvg.adapter.PromotionAdapterListener;
import cn.welmetix.hdvg.model.order.Benefit;
import cn.welmetix.hdvg.presenter.RedPackagePresenter;
import cn.welmetix.hdvg.widget.AutoLoadRecyclerView;
import cn.welmetix.hdvg.utils.ui.LoadMoreListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmPromotionUse extends BaseFragment implements PromotionAdapterListener, LoadMoreListener {
    static String TAG = "FmPromotionUse";

    private View loadMoreFooter;
    private TextView loadingText;
    private ProgressBar loadingBar;
    private AutoLoadRecyclerView promotionList;
    private BenefitAdapter promotionAdapter;
    private TextView noDataText;

    RedPackagePresenter couponPresenter = null;
    private ArrayList<Benefit> benefits = new ArrayList<>();
    private boolean fromAccount = false;
    /**
     * The next page number to request; it starts at 1 and advances only when a non-empty page
     * arrives.
     */
    int currentPage = 1;

    /**
     * onLoadMore sends message 1 to this handler for each load-more request in account mode.
     */
    private Handler loadHandler = new PromotionRedPacketHandler(this);

    public static FmPromotionUse newInstance(ArrayList<Benefit> list) {
        FmPromotionUse fragment = new FmPromotionUse();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("benefit", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FmPromotionUse newAccountInstance(boolean fromAccount) {
        FmPromotionUse fragment = new FmPromotionUse();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromAccount", fromAccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The presenter exists only in account mode, and benefits come from the arguments only in
        // list mode.
        if (getArguments() != null) {
            fromAccount = getArguments().getBoolean("fromAccount", false);
            if (!fromAccount) {
                benefits = getArguments().getParcelableArrayList("benefit");
            } else {
                couponPresenter = new RedPackagePresenter(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_list, container, false);
        noDataText = (TextView) view.findViewById(R.id.tv_promotion_no_data);
        noDataText.setText("暂无相关优惠券");
        Button confirmButton = (Button) view.findViewById(R.id.promotion_confirm);
        initList(view);
        if (fromAccount) {
            confirmButton.setVisibility(View.GONE);
            // The footer views must be inflated before onLoadMore or onResponse touch loadingText
            // and loadingBar.
            applyAnimations();
            // Requests the first page, "1", right after the list is set up.
            couponPresenter.loadCouponList(String.valueOf(currentPage), false);
        } else {
            confirmButton.setOnClickListener(this);
        }
        return view;
    }

    private void initList(View view) {
        promotionList = (AutoLoadRecyclerView) view.findViewById(R.id.list);
        promotionList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The adapter shares the benefits list and is told the mode, so it can show items
        // differently for the account view.
        promotionAdapter = new BenefitAdapter(benefits, getActivity(), this, fromAccount);
        jp.wasabeef.recyclerview.a.a animationAdapter = new jp.wasabeef.recyclerview.a.a(promotionAdapter);
        animationAdapter.a(true);
        animationAdapter.a(new OvershootInterpolator());
        animationAdapter.a(300);
        promotionList.setItemAnimator(new jp.wasabeef.recyclerview.animators.j());
        promotionList.setLayoutManager(manager);
        promotionList.setAdapter(animationAdapter);
    }


    @Subscriber(tag = "onCouponsList")
    private void onResponse(ArrayList<Benefit> benefits) {
        // Ends the list's loading state whatever the result.
        promotionList.loadComplete();
        if (benefits != null && benefits.size() > 0) {
            // A non-empty page moves currentPage forward. For example, page 1 returns items, so
            // the next request is page 2, while an empty page leaves the number unchanged.
            currentPage++;
            promotionAdapter.addBenefits(benefits);
        } else {
            // The no-data text replaces the list only when the adapter has nothing at all;
            // otherwise only the footer changes to say there is nothing more.
            if (promotionAdapter.getBenefits().size() == 0) {
                promotionList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            loadingText.setText("没有更多了");
            loadingBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promotion_confirm:
                // The list is taken from the adapter so that any changes made in it are posted
                // back.
                benefits = promotionAdapter.getBenefits();
                EventBus.getDefault().post(benefits, "onPromotionChangeBack");
                getActivity().finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (fromAccount) {
            Log.e("currPager", "-->" + currentPage);
            loadingText.setText("加载中...");
            if (!loadingBar.isShown())
                loadingBar.setVisibility(View.VISIBLE);
            // The footer is added on every load-more call before the request message is sent.
            promotionList.addFooterView(loadMoreFooter);
            loadHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Inflates the load-more footer against the list but does not attach it; onLoadMore adds it
     * later.
     */
    private void applyAnimations() {
        //加载更多
        loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, promotionList, false);
        loadingText = (TextView) loadMoreFooter.findViewById(R.id.loading_tv);
        loadingBar = (ProgressBar) loadMoreFooter.findViewById(R.id.loading_bar);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the registration in onCreate, so onResponse is no
        // longer delivered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
