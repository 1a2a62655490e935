/*
 * Shows a shipment's tracking steps in a ListView as a two-column timeline, with time and station
 * on the left for even rows and on the right for odd rows. getView reuses rows through the holder
 * stored as the view's tag. bindRow then fills the text and divider, and applyTopPadding sets the
 * padding. Because rows are recycled, every branch writes both sides and both padding cases.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.order.orderdetails.LogisticsDetails;
import cn.welmetix.hdvg.utils.ScreenUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 物流查询适配器
 */
public class LogisticsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<LogisticsDetails> details;

    public LogisticsAdapter(Context mContext, List<LogisticsDetails> details) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);

        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null items and a count of zero.
        return details == null ? null : details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsHolder itemHolder;

        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the item layout are not
            // applied.
            convertView = inflater.inflate(R.layout.item_logistics, null);
            itemHolder = new LogisticsHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (LogisticsHolder) convertView.getTag();
        }

        bindRow(itemHolder, position);
        applyTopPadding(convertView, position);

        return convertView;
    }

    /**
     * 绑定行数据
     *
     * @param itemHolder viewHolder
     * @param position   行索引
     */
    private void bindRow(LogisticsHolder itemHolder, int position) {
        LogisticsDetails item = details.get(position);

        // For example, position 3 is odd, so its time and station go to the right and the left
        // views are cleared.
        if (position % 2 == 0) {
            itemHolder.leftTime.setText(item.getTime());
            itemHolder.leftState.setText(item.getStation());
            // Clearing the unused side stops a recycled row from showing an earlier entry's text.
            itemHolder.rightTime.setText("");
            itemHolder.rightState.setText("");
        } else {
            itemHolder.rightTime.setText(item.getTime());
            itemHolder.rightState.setText(item.getStation());
            itemHolder.leftTime.setText("");
            itemHolder.leftState.setText("");
        }

        updateDividerVisibility(itemHolder, position);
    }

    /**
     * 第一行添加top paddingTop
     *
     * @param convertView 行
     * @param position    行索引
     */
    private void applyTopPadding(View convertView, int position) {
        // Only row 0 gets the top margin; other rows reset to zero, so a recycled first row loses
        // it.
        if (position == 0) {
            int px = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            convertView.setPadding(0, px, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
    }

    private void updateDividerVisibility(LogisticsHolder itemHolder, int position) {
        // The last row, at index size - 1, hides its divider so the line ends at the final step.
        itemHolder.divider.setVisibility(position == details.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
