/*
 * RecyclerView adapter for shop home sections, one TagEntity per item. Each tag's style string
 * picks the holder: "double" gives GridTagViewHolder, "picture" CompactTagViewHolder, and "detail"
 * or any other style ListTagViewHolder, all on the same layout. Binding hands each holder the
 * whole tag list, its position, the compact flag and the source string. The constructor's list is
 * kept by reference and edited in place by every mutator, so the caller's list changes too.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.shop.tag.CompactTagViewHolder;
import cn.welmetix.hdvg.adapter.shop.tag.GridTagViewHolder;
import cn.welmetix.hdvg.adapter.shop.tag.ListTagViewHolder;
import cn.welmetix.hdvg.adapter.shop.tag.TagActionListener;
import cn.welmetix.hdvg.adapter.shop.tag.TagViewHolder;
import cn.welmetix.hdvg.adapter.shop.tag.TopAdViewHolder;
import cn.welmetix.hdvg.model.shop.TagEntity;

import java.util.Collections;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopHomeAdapter2 extends RecyclerView.Adapter {
    private List<TagEntity> tags;
    private Context context;
    private RecyclerView recyclerView;
    private TagActionListener listener;
    private boolean compact;
    private boolean enabled=false;
    /**
     * Passed unchanged to every TagViewHolder.bind call.
     */
    private String source="";

    public ShopHomeAdapter2(RecyclerView recyclerView, Context context, List<TagEntity> tags, boolean compact, String paramSource) {
        source=paramSource;
        this.compact = compact;
        this.recyclerView = recyclerView;
        this.context = context;
        this.tags = tags;
        // getItemId returns each tag's id, so tag ids must be unique for RecyclerView to keep item
        // identity and animations consistent.
        this.setHasStableIds(true);
    }

    public void setListener(TagActionListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to -1 only for a null or empty list; the position itself is not range-checked.
     * The two getters below use the same guard with "" as fallback.
     */
    public int getTagId2(int position) {
        return tags != null && tags.size() > 0 ? tags.get(position).getTagId() : -1;
    }

    public String getTagName2(int position) {
        return tags != null && tags.size() > 0 ? tags.get(position).getTagName() : "";
    }

    public String getTagStyle(int position) {
        return tags != null && tags.size() > 0 ? tags.get(position).getStyle() : "";
    }

    /**
     * Collections.swap exchanges the two entries, so for 1 and 3 only those two trade places and 2
     * stays put. notifyItemMoved animates the change, and notifyDataSetChanged then rebinds every
     * row at its new position.
     */
    public void moveItem(int fromPosition, int toPosition) {
        Collections.swap(tags, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();
    }

    public void addTags(List<TagEntity> tags) {
        // Appends only when both lists are non-null and the new one is not empty; the full refresh
        // after notifyItemInserted rebinds every row.
        if (this.tags != null && tags != null && tags.size() > 0) {
            this.tags.addAll(tags);
            notifyItemInserted(this.getItemCount());
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty incoming list is ignored even with removeLast true, so this cannot reduce
     * the adapter to no items.
     */
    public void setTags(List<TagEntity> tags, boolean removeLast) {
        if (this.tags != null && tags != null && tags.size() > 0) {
            if (removeLast) this.tags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    public void removeTag(int position) {
        // Guards only against an empty list; the position is not range-checked before removal.
        if (tags != null && tags.size() > 0) {
            tags.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Same value as getTagId2; this is the stable id RecyclerView uses to track each tag.
        return tags != null && tags.size() > 0 ? tags.get(position).getTagId() : -1;
    }

    private int resolveViewType(int position) {

        // Unknown styles fall through to the list type 12; a null style makes the string switch
        // throw NullPointerException.
        String style = tags.get(position).getStyle();
        switch (style) {
            case "double":
                return 10;
            case "picture":
                return 11;
            case "detail":
                return 12;
            default:
                return 12;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Types 10, 11 and 12 match resolveViewType; any other type returns a null holder.
        switch (viewType) {
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_home_list_no_scroll_gridview, parent, false);
                holder = new GridTagViewHolder(context, view, listener, compact);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_home_list_no_scroll_gridview, parent, false);
                holder = new CompactTagViewHolder(context, view, listener, compact);
                break;
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_home_list_no_scroll_gridview, parent, false);
                holder = new ListTagViewHolder(context, view, listener, compact);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagEntity tag = tags.get(position);
        // Grid, compact and list holders share TagViewHolder.bind, while a TopAdViewHolder
        // receives only the tag's ad list.
        if (holder instanceof GridTagViewHolder || holder instanceof CompactTagViewHolder || holder instanceof ListTagViewHolder) {
            ((TagViewHolder) holder).bind(tags, position, compact,source);
        } else if (holder instanceof TopAdViewHolder) {
            ((TopAdViewHolder)holder).bind(tag.getAdList());
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }
}
