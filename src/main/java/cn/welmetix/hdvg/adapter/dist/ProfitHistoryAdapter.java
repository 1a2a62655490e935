/*
 * Lists profit records, each showing its time text, order price and commission. Records are only
 * appended, through addItems, which ignores a null list, and each append rebinds the whole list.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.user.dist.DistProfitHistoryListWrapper.DistProfitHistoryList;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ProfitHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DistProfitHistoryList> items;

    public ProfitHistoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Each call adds a page at the end and calls notifyDataSetChanged, so every visible row is
     * rebound rather than just the new ones.
     */
    public void addItems(List<DistProfitHistoryList> itemsList) {

        if (itemsList != null) {
            this.items.addAll(itemsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_profit_details, parent, false);
        holder = new ProfitHistoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ProfitHistoryHolder holder = (ProfitHistoryHolder) h;
        DistProfitHistoryList record = items.get(position);
        // The time is shown as the record supplies it, without reformatting.
        holder.time.setText(record.getTime());
        // Both amounts use StringUtils.buildCashText, while the shelf and library lists use
        // formatCash.
        holder.orderPrice.setText(StringUtils.buildCashText(context, record.getPrice()));
        holder.commission.setText(StringUtils.buildCashText(context, record.getCommission()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
