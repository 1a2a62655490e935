/*
 * Lists cancellation log entries, one row per DealCancelDetailsInfo, showing a formatted time, the
 * entry content and the role. The list passed in is held by reference, and a null list shows no
 * rows. Rows are recycled through a DetailHolder stored in each view's tag.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.deal.DealCancelDetailsInfo;
import cn.welmetix.hdvg.utils.DateUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 取消记录的adapter
 */
public class CancelLogAdapter extends BaseAdapter {
    private List<DealCancelDetailsInfo> details;
    private LayoutInflater inflater;

    public CancelLogAdapter(Context context, List<DealCancelDetailsInfo> details) {
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deal_cancel_details, null);
            holder = new DetailHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        DealCancelDetailsInfo info = details.get(position);
        // The stored time is multiplied by 1000 before DateUtils formats it, so a value of 60
        // reaches it as 60000. The 1000L literal keeps the product in long arithmetic.
        holder.timeText.setText(DateUtils.formatDateTime(info.getTime() * 1000L));
        holder.infoText.setText(info.getContent());
        holder.roleText.setText(info.getRole());
        return convertView;
    }
}
