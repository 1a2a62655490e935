/*
 * Shows a growing list of promotion products in a RecyclerView, using one row layout and an
 * ActivityItemHolder for every position. Callers append pages with addItems or empty the list with
 * clearItems, and each change redraws the whole list; getProductId reads back the product id for a
 * position.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.promotion.ActivityItem;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ActivityListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ActivityItem> items;

    public ActivityListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Null or empty input is ignored with no redraw; otherwise items are appended in order, so a
     * page loaded twice shows up twice.
     */
    public void addItems(List<ActivityItem> newList) {
        if (items == null || newList == null || newList.size() <= 0) return;
        this.items.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it bypass
     * notifyDataSetChanged.
     */
    public List<ActivityItem> getItems() {
        return items;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns "" when the list is empty or pos equals the item count; any other pos goes straight
     * to get, so it must lie between 0 and size - 1.
     */
    public String getProductId(int pos) {
        String proId = "";
        if (items != null && items.size() > 0 && pos != items.size()) {
            proId =items.get(pos).getProId();
        }
        return proId;
    }

    /**
     * Every row has the same type, so onCreateViewHolder always receives viewType 1.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ActivityItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_aitivity_list, parent, false);
        ActivityItemHolder holder =  new ActivityItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         bindItemHolder((ActivityItemHolder) holder, position);
    }

    /**
     * Both prices use the wit_draw_cash format. setFlags replaces the price paint's entire flag
     * set with anti-alias plus strike-through, clearing any other paint flag on that view.
     */
    public void bindItemHolder(ActivityItemHolder holder, int position) {
        ActivityItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.activityPriceView.setText(StringUtils.formatWithDouble(context,R.string.wit_draw_cash,item.getActivityPrice()));
        holder.priceView.setText(StringUtils.formatWithDouble(context,R.string.wit_draw_cash,item.getPrice()));
        holder.priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.saleCountView.setText(StringUtils.formatWithInt(context, R.string.sale_count_model, item.getSalesCount()));
        ImageLoaderUtils.loadThumbnail(context,item.getImage(),holder.photoView);
    }


    /**
     * Ids equal positions, so an item's id changes whenever items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
