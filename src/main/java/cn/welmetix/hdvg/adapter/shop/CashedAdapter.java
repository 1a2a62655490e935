/*
 * Feeds a RecyclerView with cashed-out records: onCreateViewHolder inflates one row layout into a
 * CashedHolder, and onBindViewHolder fills that holder's amount and time fields from the list
 * entry at the same position. The constructor stores the caller's list as given, so the caller
 * owns it and must notify the adapter after changing it.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.IncomeCrashedEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class CashedAdapter extends RecyclerView.Adapter {

    private List<IncomeCrashedEntityWrapper.Cashed> items;
    private Context context;

    public CashedAdapter(Context ctx, List<IncomeCrashedEntityWrapper.Cashed> items) {
        this.items = items;
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_income_cashed, parent,
                false);
        return new CashedHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CashedHolder h = (CashedHolder) holder;
        IncomeCrashedEntityWrapper.Cashed cashed = items.get(position);
        h.moneyView.setText(StringUtils.formatCash(context, cashed.getApply_money()));
        // The value is multiplied by 1000L, so the product is computed as a long; for 1500000000
        // the result 1500000000000 would not fit in an int.
        h.timeView.setText(DateUtils.formatDateTime(cashed.getApply_time() * 1000L));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
