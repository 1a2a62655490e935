/*
 * Shows one of three income lists, chosen by the type argument: 0 is frozen orders, 1 is
 * withdrawals and 2 is income and expense details. newInstance stores the type, and onAttach reads
 * it and, inside InComeActivity, sets the matching toolbar title. initViews then picks the
 * request. Each request goes through IncomeApi tagged with this fragment and finishes in its own
 * callback class. onDestroy cancels the tagged requests, and onDestroyView puts back the general
 * income title.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.shop.InComeActivity;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.CashedAdapter;
import cn.welmetix.hdvg.adapter.shop.FreezeOrderAdapter;
import cn.welmetix.hdvg.adapter.shop.IncomeDetailsAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.presenter.IncomeApi;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import tv.gallatia.hdvg.R;

public class IncomeFreezeFrag extends BaseFragment implements OnLoadMoreListener {

    RecyclerView recyclerView;
    TextView emptyText;
    private RelativeLayout topBar;
    private TextView typeText;
    TextView freezeText;
    Context context;
    private int type;

    //页码
    int pageNo = 1;
    IncomeDetailsAdapter incomeAdapter;
    CashedAdapter withdrawAdapter;
    FreezeOrderAdapter frozenAdapter;

    public static IncomeFreezeFrag newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IncomeFreezeFrag frag = new IncomeFreezeFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Without arguments, type keeps its default of 0, which is the frozen view.
        if (getArguments() != null){
            this.type = getArguments().getInt("type", 0);
        }
        Log.d("curType", "curType==>" + type);
        if (context instanceof  InComeActivity){
            // Any other type value sets no title.
            switch (type) {
                case 0:
                    ((InComeActivity) context).applyToolbarTitle("已冻结");
                    break;
                case 1:
                    ((InComeActivity) context).applyToolbarTitle("已提现");
                    break;
                case 2:
                    ((InComeActivity) context).applyToolbarTitle("收支明细");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.income_freeze_view, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View view) {
        emptyText = (TextView) view.findViewById(R.id.tv_null);
        typeText = (TextView) view.findViewById(R.id.tv_type);
        freezeText = (TextView) view.findViewById(R.id.tv_freeze);

        // Type 2 also gets the frozen-income label, but its top bar is hidden on the next lines.
        typeText.setText(type == 1 ? "已提现" : "已冻结收入");

        topBar = (RelativeLayout) view.findViewById(R.id.rl_top_bar);
        topBar.setVisibility(type == 2 ? View.GONE : View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Any type other than 0 or 1 falls through to loading income details.
        if (type == 1){
            loadWithdraw();
        }else if (type == 0){
            applyAnimations();
        }else {
            loadIncome();
        }
    }

    private void applyAnimations() {
        // Frozen orders are requested as page pageNo, with 50 items per page.
        IncomeApi.getInstance().fetchOrderFreeze(pageNo,
                50, this, new FreezeOrderCallback(this));
    }

    private void loadWithdraw() {
        IncomeApi.getInstance().fetchCashFreeze(this, new IncomeCrashedCallback(this));
    }

    private void loadIncome() {
        // Details use pages of 10 items, and onLoadMore calls this again with the current pageNo.
        IncomeApi.getInstance().fetchInOut(pageNo, 10, this, new IncomeDetailsCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((InComeActivity)context).applyToolbarTitle("收入");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that all three loaders tagged with this fragment.
        HttpManager.getInstance().cancelTag(this);
    }

    @Override
    public void onLoadMore() {
        loadIncome();
    }
}
