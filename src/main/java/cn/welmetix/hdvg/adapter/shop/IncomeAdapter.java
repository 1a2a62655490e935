/*
 * Lists income entries as rows showing a formatted cash amount and a date. It reads the list given
 * at construction, never changes it, and treats a null list as having no rows.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.SDIncomeEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class IncomeAdapter extends RecyclerView.Adapter {
    private List<SDIncomeEntityWrapper.InComeEntity> entries;
    private Context context;

    /**
     * The list is kept by reference and the adapter has no add method, so the caller must issue
     * the notify call after changing it.
     */
    public IncomeAdapter(Context context, List<SDIncomeEntityWrapper.InComeEntity> entries) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while binding formats cash with the context stored
        // at construction.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_data_income_view, parent, false);
        return new IncomeViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IncomeViewHolder holder = (IncomeViewHolder) viewHolder;
        SDIncomeEntityWrapper.InComeEntity entity = entries.get(position);
        holder.income.setText(StringUtils.formatCash(context, entity.getTodayIncome()));
        holder.time.setText(DateUtils.formatDate(entity.getTime()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before data arrives.
        return entries == null ? 0 : entries.size();
    }

}
