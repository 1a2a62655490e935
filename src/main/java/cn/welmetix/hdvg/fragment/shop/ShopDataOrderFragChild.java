/*
 * Shows a 7-day or 30-day order line chart. onReload sets the period caption and asks the
 * DayStatsPresenter singleton for order figures, passing an SDOrderCallback. drawChart turns the
 * label and value lists into a single LineSet on the chart view from BaseShopDataFragChild. The
 * viewType argument from newInstance picks the span, the caption and the title.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.presenter.DayStatsPresenter;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopDataOrderFragChild extends BaseShopDataFragChild {

    TextView orderCountText;
    /**
     * Caption above the latest orders, rewritten on every reload.
     */
    private TextView weekOrMonthText;

    List<Float> orderValues = new ArrayList<>();
    List<String> dateLabels = new ArrayList<>();

    public static ShopDataOrderFragChild newInstance(int viewType) {
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        ShopDataOrderFragChild fragment = new ShopDataOrderFragChild();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_data_order_child_view, container, false);
        return view;
    }

    @Override
    public void initViews(View rootView) {
        // weekOrMonthText is looked up here, so initViews must run before onReload, or the setText
        // call there hits a null field.
        super.initViews(rootView);
        orderCountText = (TextView) rootView.findViewById(R.id.tv_count_order);
        weekOrMonthText = (TextView) rootView.findViewById(R.id.tv_order_week_or_month);
    }

    @Override
    public void onReload() {
        super.onReload();
        // viewType 0 gives the 7-day caption and a 7-day request; any other value gives the 30-day
        // pair.
        weekOrMonthText.setText(viewType == 0 ? "7日最新订单" : "30日最新订单");
        requestStatistics(viewType == 0 ? 7 : 30);
    }

    @Override
    public int getChartBackgroundColor() {
        return context.getResources().getColor(R.color.bars_order_color);
    }

    @Override
    public void bindFooter(TextView textView) {
        textView.setBackgroundColor(context.getResources().getColor(R.color.bars_order_color));
    }

    @Override
    public void bindTitle(TextView textView) {
        textView.setText(viewType == 0 ? "7日订单波动图" : "30日订单波动图");
    }

    private void requestStatistics(int days) {
        DayStatsPresenter.getInstance().getOrders(days, this, new SDOrderCallback(this));
    }

    /**
     * Copies the lists into arrays by index; for example, 30 labels and 30 values give one
     * 30-point line.
     */
    void drawChart(List<String> labels, List<Float> values) {
        String[] labelValues = new String[labels.size()];
        float[] reportValues = new float[values.size()];
        for (int i = 0; i < labels.size(); i++) {
            labelValues[i] = labels.get(i);
        }
        for (int i = 0; i < values.size(); i++) {
            reportValues[i] = values.get(i);
        }
        int fillColor = context.getResources().getColor(R.color.white);
        com.db.chart.model.LineSet set = new com.db.chart.model.LineSet(labelValues, reportValues);
        // Draws a white line of thickness 4, starting at the first point.
        set.setColor(fillColor).setDotsColor(Color.parseColor("#D3FB18")).setThickness(4f).beginAt(0);
        chartView.addData(set);
        chartView.show();
    }

}
