/*
 * Draws a 7-day or 30-day chart with two lines over the same date labels. onReload requests
 * visitor data from the DayStatsPresenter singleton, passing an SDInvitedCallback. drawChart takes
 * the labels plus a left and a right value list, adds one LineSet per list to the inherited chart
 * view, and shows it. The viewType argument from newInstance selects the span and the title.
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

public class ShopDataInvitedFragChild extends BaseShopDataFragChild {

    TextView invitedCountText;
    TextView clickCountText;

    List<Float> invitedValues = new ArrayList<>();
    List<Float> clickValues = new ArrayList<>();
    List<String> dateLabels = new ArrayList<>();

    /**
     * viewType 0 selects 7 days; any other value selects 30 days in onReload and bindTitle.
     */
    public static ShopDataInvitedFragChild newInstance(int viewType) {
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        ShopDataInvitedFragChild fragment = new ShopDataInvitedFragChild();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_data_invited_child_view, container, false);
        return view;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        invitedCountText = (TextView) rootView.findViewById(R.id.tv_count_invited);
        clickCountText = (TextView) rootView.findViewById(R.id.tv_count_click);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Runs after the base reload; viewType 0 asks for 7 days and anything else for 30.
        requestStatistics(viewType == 0 ? 7 : 30);
    }

    @Override
    public int getChartBackgroundColor() {
        return context.getResources().getColor(R.color.bars_invited_color);
    }

    @Override
    public void bindTitle(TextView textView) {
        textView.setText(viewType == 0 ? "7日访客和浏览次数波动图" : "30日访客和浏览次数波动图");
    }

    @Override
    public void bindFooter(TextView textView) {
        textView.setBackgroundColor(context.getResources().getColor(R.color.bars_invited_color));
    }

    private void requestStatistics(int days) {
        // Passes the fragment itself, plus a callback holding a reference to it.
        DayStatsPresenter.getInstance().getVisitors(days, this, new SDInvitedCallback(this));
    }

    /**
     * lefts becomes the first series and rights the second, and both reuse the one label array.
     * For example, 7 labels with lefts [3, 1, …] and rights [10, 4, …] give two 7-point lines.
     */
    void drawChart(List<String> labels, List<Float> lefts, List<Float> rights) {
        float[] reportValues = new float[lefts.size()];
        String[] labelValues = new String[labels.size()];
        float[] visitorValues = new float[rights.size()];
        for (int i = 0; i < lefts.size(); i++) {
            reportValues[i] = lefts.get(i);
        }
        for (int i = 0; i < labels.size(); i++) {
            labelValues[i] = labels.get(i);
        }
        for (int i = 0; i < rights.size(); i++) {
            visitorValues[i] = rights.get(i);
        }

        // The first series uses one colour for both its line and its dots.
        com.db.chart.model.LineSet set = new com.db.chart.model.LineSet(labelValues, reportValues);
        set.setColor(Color.parseColor("#F87F17"))
                .setDotsColor(Color.parseColor("#F87F17"))
                .setThickness(4f).beginAt(0);

        // The second series has its own colour for line and dots.
        com.db.chart.model.LineSet visitor = new com.db.chart.model.LineSet(labelValues, visitorValues);
        visitor.setColor(Color.parseColor("#D3FB18"))
                .setDotsColor(Color.parseColor("#D3FB18"))
                .setThickness(4f).beginAt(0);
        // Series are added in order, lefts before rights, and show() is called once after both are
        // in.
        chartView.addData(set);
        chartView.addData(visitor);
        chartView.show();
    }


}
