/*
 * Shows a 7-day or 30-day revenue line chart. onReload asks the DayStatsPresenter singleton for
 * daily figures over the chosen span, passing an SDIncomeCallback. drawChart turns the returned
 * label and value lists into one LineSet on the chart view inherited from BaseShopDataFragChild.
 * The viewType argument set by newInstance picks both the span and the chart title.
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

public class ShopDataIncomeFragChild extends BaseShopDataFragChild {

    TextView incomeText;

    List<Float> incomeValues = new ArrayList<>();
    List<String> dateLabels = new ArrayList<>();

    /**
     * viewType 0 means the 7-day view; every other value falls through to 30 days in both onReload
     * and bindTitle.
     */
    public static ShopDataIncomeFragChild newInstance(int viewType) {
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        ShopDataIncomeFragChild fragment = new ShopDataIncomeFragChild();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_data_income_child_view, container, false);
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        incomeText = (TextView) rootView.findViewById(R.id.tv_income);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Runs after the base reload. For example, viewType 0 requests 7 days and viewType 1
        // requests 30.
        requestStatistics(viewType == 0 ? 7 : 30);
    }

    @Override
    public int getChartBackgroundColor() {
        return context.getResources().getColor(R.color.bars_income_color);
    }

    @Override
    public void bindFooter(TextView textView) {
        textView.setBackgroundColor(context.getResources().getColor(R.color.bars_income_color));
    }

    @Override
    public void bindTitle(TextView textView) {
        textView.setText(viewType == 0 ? "7日营收波动图" : "30日营收波动图");
    }

    private void requestStatistics(int days) {
        // Passes the fragment itself along with a callback that holds a reference back to it.
        DayStatsPresenter.getInstance().getDayData(days, this, new SDIncomeCallback(this));
    }

    /**
     * Copies both lists into arrays for LineSet, each array sized by its own list. For example, 3
     * labels and values [12.5, 0, 8] give two 3-entry arrays.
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
        // Draws a white line of thickness 4, with the series starting at index 0.
        set.setColor(fillColor).setDotsColor(Color.parseColor("#D3FB18")).setThickness(4f).beginAt(0);
        chartView.addData(set);
        chartView.show();
    }


}
