/*
 * Load-more RecyclerView adapter for on-sale products, each a DistProUpOrDownShelf with check and
 * editing flags. Product rows use OnSellHolder; view type 1 gets the load-more footer, and
 * getItemCount adds that footer slot while hasMore is set. Check boxes write into their shelf
 * through ShelfCheckListener, which reports whole-list selection to the SelectionListener. The
 * checked flags then drive getCheckedIds, getCheckedIdsText and removeChecked. Row buttons share
 * one click listener attached at bind time, so setClickListener should come before rows are bound.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class OnSellAdapter extends LoadMoreAdapter {
    List<DistProUpOrDownShelf> shelves;
    /**
     * Called by ShelfCheckListener on every check change and dereferenced without a null check, so
     * it must be set before any check box can be toggled.
     */
    SelectionListener selectionListener;
    private boolean showActionBar;
    private Context context;
    /**
     * Overrides the superclass listener slot: the listener given to setClickListener is kept here
     * and attached to the stick, recommend, copy and share buttons in onBindViewHolder.
     */
    private android.view.View.OnClickListener clickListener2;

    public OnSellAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
        this.context = context;
        this.shelves = new ArrayList<>();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener2 = listener;
    }

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    /**
     * removeLast true replaces the current items and false appends after them; a null list is
     * ignored and triggers no refresh. The items are added into the adapter's own list.
     */
    public void setShelves(List<DistProUpOrDownShelf> shelves, boolean removeLast) {
        if (shelves != null) {
            if (removeLast) this.shelves.clear();
            this.shelves.addAll(shelves);
            this.notifyDataSetChanged();
        }
    }

    public DistProUpOrDownShelf getShelf(int position) {
        // Returns null when the list is empty or position is -1.
        return this.shelves != null && this.shelves.size() > 0 && position != -1 ? shelves.get(position) : null;
    }

    /**
     * Collects the ids of checked shelves in list order. A single id is returned as it is, while
     * zero or several ids go through StringUtils.joinListValuesWithComma. An empty shelf list
     * returns "" without calling it.
     */
    public String getCheckedIdsText() {
        List<String> checkedIds = new ArrayList<>();
        String ids = "";
        if (shelves != null && shelves.size() > 0) {
            for (int i = 0; i < shelves.size(); i++) {
                if (shelves.get(i).isCheck()) {
                    checkedIds.add(String.valueOf(shelves.get(i).getItem_id()));
                } else {
                    checkedIds.remove(String.valueOf(shelves.get(i).getItem_id()));
                }
            }
            ids = checkedIds.size() == 1 ? checkedIds.get(0) : StringUtils.joinListValuesWithComma(checkedIds);
        }
        return ids;
    }

    public String getItemIdText(int position) {
        // Unlike getShelf, also returns "" for positions at or past the end of the list.
        return shelves != null && shelves.size() > 0 && position < shelves.size() && position != -1 ? String.valueOf(shelves.get(position).getItem_id()) : "";
    }

    /**
     * Recounts from the flags on every call; ShelfCheckListener compares this size with
     * shelves.size() to detect that all rows are selected.
     */
    public List<Integer> getCheckedIds() {
        List<Integer> checkedIds = new ArrayList<>();
        for (int i = 0; i < shelves.size(); i++) {
            if (shelves.get(i).isCheck()) {
                checkedIds.add(shelves.get(i).getItem_id());
            }
        }
        return checkedIds;
    }

    public void removeChecked() {
        // Walks backwards so a removal never shifts indexes still to be visited. For example, with
        // checked rows 1 and 3, row 3 goes first and row 1 is still at index 1. Each removal is
        // notified at the index it had at that moment.
        for (int i = shelves.size() - 1; i > -1; i--) {
            if (shelves.get(i).isCheck()) {
                shelves.remove(i);
                this.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Sets every shelf's flag, then rebinds all rows so the check boxes pick up the new state in
     * onBindViewHolder.
     */
    public void setAllChecked(boolean state) {
        for (int i = 0; i < shelves.size(); i++) {
            shelves.get(i).setCheck(state);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty list, not even a refresh.
     */
    public void setEditing2(boolean state) {
        if (shelves != null && shelves.size() > 0) {
            for (int i = 0; i < shelves.size(); i++) {
                shelves.get(i).setEditing(state);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the shelf and reinserts it at the target index, which is a move, not a swap, and
     * animates it with notifyItemMoved. After 300 ms a full refresh rebinds every row, so position
     * tags and the hidden stick button match the new order. new Handler() uses the calling
     * thread's Looper, so this must be called on a Looper thread such as the UI thread.
     */
    public void moveShelf(int from, int to) {
        if (shelves != null && shelves.size() > 0) {
            DistProUpOrDownShelf shelf = shelves.get(from);
            shelves.remove(from);
            shelves.add(to, shelf);
            this.notifyItemMoved(from, to);
            new Handler().postDelayed(new NotifyRunnable(this), 300);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 1 builds the load-more footer and type 0 a product row; any other type returns a
        // null holder.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            holder = new LoadingViewHolder(this, view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_pro_on_sell, parent, false);
            holder = new OnSellHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data, and its position equals shelves.size(), which get would reject.
        if (holder instanceof LoadingViewHolder) return;

        OnSellHolder onSellHolder = (OnSellHolder) holder;
        DistProUpOrDownShelf shelf = shelves.get(position);
        ImageLoader.getInstance().displayImage(shelf.getImage(), onSellHolder.productImage, ImageOptions.displayOptions());
        onSellHolder.titleView.setText(shelf.getTitle());
        onSellHolder.priceView.setText(StringUtils.formatCash(context, shelf.getPrice()));
        // Only the first element of getSx() is used. Equal min and max show one amount; otherwise
        // both formatted amounts are joined by a dash, e.g. min 5 and max 8 show formatCash(5) +
        // "-" + formatCash(8). With no entries the text is cleared so a recycled row keeps no old
        // value.
        if (shelf.getSx() != null && shelf.getSx().size() > 0) {
            DistProUpOrDownShelf.Sx range = (DistProUpOrDownShelf.Sx) shelf.getSx().get(0);
            if (range.getMinMoney() == range.getMaxMoney()) {
                onSellHolder.commissionView.setText(StringUtils.formatCash(context, range.getMaxMoney()));
            } else {
                String price = StringUtils.formatCash(context, range.getMinMoney()) + "-" + StringUtils.formatCash(context, range.getMaxMoney());
                onSellHolder.commissionView.setText(price);
            }
        } else {
            onSellHolder.commissionView.setText("");
        }
        // The new listener is attached before setChecked, so restoring a recycled check box writes
        // into this row's shelf rather than the shelf the row showed before.
        CompoundButton.OnCheckedChangeListener listener = new ShelfCheckListener(this, shelf);
        onSellHolder.checkBox.setOnCheckedChangeListener(listener);
        bindEditState(onSellHolder, shelf);
        onSellHolder.checkBox.setChecked(shelf.isCheck());
        // Stick and recommend carry the adapter position under R.id.position, copy carries the URL
        // and share carries the whole shelf. All four use clickListener2, so each tag is that
        // button's per-row data. The position tag stays stale after a move until moveShelf's
        // delayed refresh rebinds.
        onSellHolder.stickButton.setTag(R.id.position, position);
        onSellHolder.stickButton.setOnClickListener(clickListener2);
        onSellHolder.recommendButton.setTag(R.id.position, position);
        onSellHolder.recommendButton.setOnClickListener(clickListener2);
        onSellHolder.copyButton.setTag(R.id.copy_url, shelf.getUrl());
        onSellHolder.copyButton.setOnClickListener(clickListener2);
        onSellHolder.shareButton.setTag(R.id.entity, shelf);
        onSellHolder.shareButton.setOnClickListener(clickListener2);
        // Row 0 has no stick button; every other row shows it.
        onSellHolder.stickButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    private void bindEditState(OnSellHolder holder, DistProUpOrDownShelf shelf) {
        // Editing rows swap the action bar for the check box. Outside editing the check box is
        // hidden, and the bar is made visible only when showActionBar is set; otherwise it keeps
        // the visibility it already had.
        if (shelf.isEditing()) {
            holder.actionBar.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (showActionBar) {
                holder.actionBar.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // hasMore comes from LoadMoreAdapter. For example, 5 shelves with hasMore true give 6
        // items, with the footer at position 5.
        int count = shelves.size();
        return hasMore ? count + 1 : count;
    }
}
