/*
 * Lists a distributor's on-sale products with a load-more footer, keeping each item's check and
 * editing flags on its DistProUpOrDownShelf entity. Rows are bound with an ItemCheckListener,
 * which writes checkbox changes back to the entity and tells the OnAllSelectedListener whether
 * every item is checked. Callers page data in with setItems, switch editing with setEditMode and
 * setAllEditing, then read or remove the checked items. One shared click listener serves the
 * stick, recommend, copy and share buttons, which it tells apart by tags set during binding.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 分销员 - 分销商品 - Adapter
 */
public class DistProOnSellAdapter extends LoadMoreAdapter {

    List<DistProUpOrDownShelf> items;

    private Context context;

    /**
     * ItemCheckListener calls this on every checkbox change, so it must be set before rows are
     * bound and toggled.
     */
    OnAllSelectedListener selectAllListener;

    private View.OnClickListener clickListener3;

    private boolean editMode;

    public DistProOnSellAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
        this.context = context;
        items = new ArrayList<>();
    }

    public void setSelectAllListener(OnAllSelectedListener listener) {
        selectAllListener = listener;
    }

    /**
     * Stored here rather than passed up, and attached to all four row buttons in onBindViewHolder.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener3 = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * A null list is ignored, even on refresh; otherwise a refresh clears the old items before
     * appending, and a later page just appends.
     */
    public void setItems(List<DistProUpOrDownShelf> list, boolean isRefresh) {
        if (list != null) {
            if (isRefresh) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public DistProUpOrDownShelf getItem(int position) {
        return items.get(position);
    }

    /**
     * One checked id is returned as it is; several go through joinListValuesWithComma and lose
     * their final character. A null or empty item list gives "".
     */
    public String getCheckedIds() {
        String rst = "";
        List<String> itemIds = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isCheck()) {
                    itemIds.add(String.valueOf(items.get(i).getItem_id()));
                } else {
                    itemIds.remove(String.valueOf(items.get(i).getItem_id()));
                }
            }
            if (itemIds.size() == 1) {
                rst = itemIds.get(0);
            } else {
                rst = StringUtils.joinListValuesWithComma(itemIds);
                if (rst.length() != 0) {
                    rst = rst.substring(0, rst.length() - 1);
                }
            }
        }
        return rst;
    }

    /**
     * Returns "" for position -1, a position at or past the end, or an empty list.
     */
    public String getItemIdString(int position) {
        String rst = "";
        if (items != null && items.size() > 0) {
            if (position < items.size() && position != -1) {
                rst = String.valueOf(items.get(position).getItem_id());
            }
        }
        return rst;
    }

    public List<Integer> getCheckedItemIds() {
        List<Integer> itemIds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck())
                itemIds.add(items.get(i).getItem_id());
        }
        return itemIds;
    }

    /**
     * Walks from the end so that removing index i never shifts an index still to be checked: with
     * items 1 and 3 of five checked, 3 goes first and 1 still points at the right item.
     */
    public void removeChecked() {
        for (int i = items.size() - 1; i > -1; i--) {
            if (items.get(i).isCheck()) {
                items.remove(i);
                this.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Only sets every item's flag and redraws; the all-selected listener is not called from here.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(checked);
        }
        notifyDataSetChanged();
    }

    public void setAllEditing(boolean isEditing) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setEditing(isEditing);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * notifyItemMoved animates only the moved row, so the full refresh 300 ms later rebinds the
     * position tags and the hidden stick button of every shifted row. new Handler() uses the
     * calling thread's looper, so call this from a thread that has one.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (items != null && items.size() > 0) {
            final DistProUpOrDownShelf itemRemoved = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, itemRemoved);
            this.notifyItemMoved(fromPosition, toPosition);
            new Handler().postDelayed(new NotifyDataChangedRunnable(this), 300L);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        View v;

        // Type 1 is the load-more footer and type 0 a product row; any other type returns null.
        if (viewType == 1) {
            // 加载更多
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            vh = new LoadingViewHolder(this, v);

        } else if (viewType == 0) {
            // 数据项
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_pro_on_sell, parent, false);
            vh = new ProOnSellViewHolder(this, v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (!(holder instanceof LoadingViewHolder)) {

            ProOnSellViewHolder realHolder = (ProOnSellViewHolder) holder;

            DistProUpOrDownShelf current = items.get(position);

            ImageLoader.getInstance().displayImage(current.getImage(), realHolder.image, ImageOptions.getDefaultOptions());
            realHolder.nameText.setText(current.getTitle());
            realHolder.priceText.setText(StringUtils.formatCash(context, current.getPrice()));

            // Only the first Sx entry is used. Equal min and max show one amount; otherwise min 2
            // and max 5 show formatCash of 2, then "-", then formatCash of 5.
            if (current.getSx() != null && current.getSx().size() > 0) {
                DistProUpOrDownShelf.Sx priceRange = current.getSx().get(0);
                if (priceRange.getMinMoney() == priceRange.getMaxMoney()) {
                    realHolder.commissionText.setText(StringUtils.formatCash(context, priceRange.getMaxMoney()));
                } else {
                    String commission = StringUtils.formatCash(context, priceRange.getMinMoney()) + "-" + StringUtils.formatCash(context, priceRange.getMaxMoney());
                    realHolder.commissionText.setText(commission);
                }
            } else {
                realHolder.commissionText.setText("");
            }

            // The listener is attached before setChecked so that, on a recycled holder, the state
            // change reaches this row's entity rather than the one bound before it.
            realHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, current));

            bindEditState(realHolder, current);

            realHolder.checkBox.setChecked(current.isCheck());

            // Stick and recommend carry the row position, copy carries the item URL and share
            // carries the whole entity, each under its own tag key, for the shared listener to
            // read.
            realHolder.stickButton.setTag(R.id.position, position);
            realHolder.stickButton.setOnClickListener(clickListener3);

            realHolder.recommendButton.setTag(R.id.position, position);
            realHolder.recommendButton.setOnClickListener(clickListener3);

            realHolder.copyButton.setTag(R.id.copy_url, current.getUrl());
            realHolder.copyButton.setOnClickListener(clickListener3);

            realHolder.shareButton.setTag(R.id.entity, current);
            realHolder.shareButton.setOnClickListener(clickListener3);

            realHolder.stickButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Editing rows hide the action bar and show the checkbox. Other rows hide the checkbox and
     * show the bar only in edit mode, leaving its visibility unchanged otherwise.
     */
    private void bindEditState(ProOnSellViewHolder holder, DistProUpOrDownShelf current) {
        if (current.isEditing()) {
            holder.bottomBar.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (editMode) holder.bottomBar.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        int rst = items.size();
        // One extra row is reserved for the footer while more pages remain.
        if (hasMore) rst++;
        return rst;
    }
}
