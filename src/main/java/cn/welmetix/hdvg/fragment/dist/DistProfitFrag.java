/*
 * Shows a distributor's profit summary and opens the details and withdrawal flows. After the view
 * is created, ProfitRefreshTask is posted with a 300 ms delay. applyAnimations requests
 * todayProfit, ProfitInfoCallback receives the reply with this fragment, and showProfit animates
 * today's profit, total profit and balance toward their targets. The details button asks
 * DistProfitActivity to show the details fragment, while the apply button first asks cashedCheck
 * whether withdrawal is allowed and hands the reply to ProfitSuccessCallback.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.widget.RiseNumberTextView;

import java.util.HashMap;

import tv.gallatia.hdvg.R;

/**
 * 分销商的收益情况
 */
public class DistProfitFrag extends BaseFragment implements View.OnClickListener {

    /**
     * Host from onAttach. It is cast to BaseActivity for the title and to DistProfitActivity for
     * the details button, so the host must be both.
     */
    Context context;

    private RiseNumberTextView todayProfitView, totalProfitView, balanceView;
    private Button detailsButton, applyButton;

    public DistProfitFrag() {
    }

    public static DistProfitFrag newInstance() {
        Bundle args = new Bundle();
        DistProfitFrag fragment = new DistProfitFrag();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_profit, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A no-argument Handler binds to the looper of the thread running onViewCreated, so the
        // task runs on that thread 300 ms later.
        new Handler().postDelayed(new ProfitRefreshTask(this), 300);
    }

    private void initViews(View view) {
        //设置toolbar的title
        ((BaseActivity) context).applyToolbarTitle(getString(R.string.profit));
        //绑定控件
        todayProfitView = (RiseNumberTextView) view.findViewById(R.id.rntv_profit_today);
        totalProfitView = (RiseNumberTextView) view.findViewById(R.id.rntv_profit_total);
        balanceView = (RiseNumberTextView) view.findViewById(R.id.rntv_profit_balance);
        detailsButton = (Button) view.findViewById(R.id.btn_profit_details);
        applyButton = (Button) view.findViewById(R.id.btn_profit_apply);

        detailsButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //收益明细
            case R.id.btn_profit_details:
                ((DistProfitActivity) context).showDetailsFragment();
                break;
            //我要提现
            case R.id.btn_profit_apply:
                checkCashEligibility();
                break;
        }
    }

    /**
     * Each view gets its own target and starts its own animation; for example, (1.5, 20.0, 8.0)
     * sends today, total and balance to those numbers.
     */
    void showProfit(double today, double total, double balance) {
        todayProfitView.setTargetNumber(today).startAnimation();
        totalProfitView.setTargetNumber(total).startAnimation();
        balanceView.setTargetNumber(balance).startAnimation();
    }

    /**
     * 加载收益信息
     */
    final void applyAnimations() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters of its own; only the method name is given to SignUtils.buildUrl.
        HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.todayProfit")).tag(this).build().execute(new ProfitInfoCallback(this));
    }

    /**
     * 提现前，检查是否可以提现
     */
    private void checkCashEligibility() {
        HashMap<String, String> params = new HashMap<>();
        // The check result is not used here; ProfitSuccessCallback gets this fragment and handles
        // the reply.
        HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.cashedCheck")).tag(this).build().execute(new ProfitSuccessCallback(this));
    }
}
