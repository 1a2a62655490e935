/*
 * Base for lazily loaded shop statistics panels, each showing a title, a vertical list and a line
 * chart. onCreate reads viewType from the arguments, defaulting to 0. onAttach keeps the context
 * and creates a LoadingDialog. onViewCreated then finds the views, sets up the list, lets the
 * subclass bind the title and footer, and styles the chart. Subclasses supply the chart background
 * colour through getChartBackgroundColor.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.fragment.BaseLazyFragment;
import cn.welmetix.hdvg.widget.LoadingDialog;

import com.db.chart.Tools;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;

import tv.gallatia.hdvg.R;

public abstract class BaseShopDataFragChild extends BaseLazyFragment{
    protected int viewType = 0;
    protected Context context;

    protected RecyclerView recyclerView;
    protected TextView titleText;
    protected LineChartView chartView;
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            this.viewType = getArguments().getInt("viewType", 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new dialog with the LoadingDialog style is created on every attach.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned here must contain tv_bar_title, recycle_view and chart, because
        // initViews uses all three directly.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        initViews(view);
    }

    public void initViews(View view){
        titleText = (TextView) view.findViewById(R.id.tv_bar_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The subclass hooks run after the list is configured and before the chart is styled.
        bindTitle(titleText);
        bindFooter(titleText);

        //初始化图表
        initChart(view);
    }

    public abstract void bindTitle(TextView titleText);
    public abstract void bindFooter(TextView titleText);
    public abstract int getChartBackgroundColor();


    private void initChart(View view) {
        chartView = (LineChartView) view.findViewById(R.id.chart);
        Paint chartGridPaint = new Paint();
        // The grid lines and labels are white, drawn over the subclass's background colour.
        chartGridPaint.setColor(getResources().getColor(R.color.white));

        // Border spacing is 5dp converted to pixels. Both axes are hidden, so the vertical grid is
        // the only guide left on the chart.
        chartView
                .setBorderSpacing(Tools.fromDpToPx(5))
                .setYLabels(AxisController.LabelPosition.NONE) //不显示标签
                .setLabelsColor(getResources().getColor(R.color.white))
                .setGrid(ChartView.GridType.VERTICAL, chartGridPaint)
                .setXAxis(false)
                .setYAxis(false)
                .setBackgroundColor(getChartBackgroundColor()); //背景色
    }
}
