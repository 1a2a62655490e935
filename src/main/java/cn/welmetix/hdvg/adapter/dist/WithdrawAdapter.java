/*
 * Lists withdrawal records, showing each one's apply time, the requested amount as cash text, and
 * the status text as supplied. Records are appended through addItems, which ignores null and
 * rebinds the whole list; this class never removes them.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.user.dist.DistWithdrawWrapper.DistWithDraw;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class WithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DistWithDraw> items;

    public WithdrawAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Each page is added after earlier ones, and nothing here drops duplicates, so loading the
     * same page twice lists its records twice.
     */
    public void addItems(List<DistWithDraw> itemsList) {

        if (itemsList != null) {
            this.items.addAll(itemsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_cash_details, parent, false);
        holder = new WithdrawHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        WithdrawHolder holder = (WithdrawHolder) h;
        DistWithDraw withDraw = items.get(position);
        holder.time.setText(withDraw.getApplyTime());
        holder.money.setText(StringUtils.buildCashText(context, withDraw.getApplyMoney()));
        // The status is shown as given, with no mapping to other labels.
        holder.status.setText(withDraw.getStatus());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
