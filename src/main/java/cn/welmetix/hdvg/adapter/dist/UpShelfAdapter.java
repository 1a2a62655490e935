/*
 * Shows the distributor's shelf products as checkable cards, with a load-more footer from
 * LoadMoreAdapter. Each item's check flag holds the selection. UpShelfCheckListener writes it as
 * boxes toggle and tells the SelectAllListener whether all items are checked, and setAllChecked
 * sets every flag at once. getCheckedIds, getSelectedIdsText and removeChecked read the flags to
 * act on the selection. setListener must be called before any checkbox changes, because the check
 * listener calls the listener directly.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class UpShelfAdapter extends LoadMoreAdapter {

    private Context context;
    /**
     * Package-visible so UpShelfCheckListener can compare the checked count with the item count.
     */
    List<DistProUpOrDownShelf> items;
    /**
     * The footer holder most recently bound; it stays null until the footer has been bound once.
     */
    private LoadingViewHolder footer;
    SelectAllListener listener;

    public void setListener(SelectAllListener listener) {
        this.listener = listener;
    }

    public UpShelfAdapter(RecyclerView listView, Context context) {
        super(listView, context);
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getIndicatorColor() {
        return context.getResources().getColor(R.color.red_800);
    }

    /**
     * With clear set, the list is replaced, otherwise the page is appended; a null list changes
     * nothing.
     */
    public void updateItems(List<DistProUpOrDownShelf> items, boolean clear) {
        if (items != null) {
            if (clear) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * An out-of-range position, such as the footer's, makes ArrayList.get throw.
     */
    public DistProUpOrDownShelf getItemAt(int position){
        return this.items.get(position);
    }

    /**
     * Builds the checked item ids as text: a single id on its own, several joined by
     * StringUtils.joinListValuesWithComma. An empty list returns the empty string.
     */
    public String getSelectedIdsText() {
        String ret = "";
        List<String> arr = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isCheck()) {
                    arr.add(String.valueOf(items.get(i).getItem_id()));
                } else {
                    arr.remove(String.valueOf(items.get(i).getItem_id()));
                }
            }
            if (arr.size() == 1) {
                ret = arr.get(0);
            } else {
                ret = StringUtils.joinListValuesWithComma(arr);
            }
            return ret;
        }
        return ret;
    }

    public List<Integer> getCheckedIds(){
        List<Integer> ret = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                ret.add(items.get(i).getItem_id());
            }
        }
        return ret;
    }

    /**
     * Walks from the end, so a removal never shifts the indexes still to be visited, and announces
     * each removal with notifyItemRemoved.
     */
    public void removeChecked(){
        for (int i = items.size() - 1; i > -1; i--) {
            if (items.get(i).isCheck()) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(isChecked);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            holder = new LoadingViewHolder(this, v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_pro_up_shelf, parent, false);
            holder = new UpShelfHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The footer holder is kept for applyBottomMargin; footer rows have no product to bind.
        if (vh instanceof LoadingViewHolder) {
            footer = (LoadingViewHolder) vh;
            return;
        }
        UpShelfHolder holder = (UpShelfHolder) vh;
        final DistProUpOrDownShelf upShelf = this.items.get(position);
        ImageLoaderUtils.loadSquareImage(this.context, upShelf.getImage(), holder.image);
        holder.description.setText(upShelf.getTitle());
        holder.price.setText(StringUtils.formatCash(context, upShelf.getPrice()));

        // Commission shows the first sx entry's money range, a single amount when min and max are
        // equal, and is cleared when there is no entry.
        if (upShelf.getSx() != null && upShelf.getSx().size() > 0) {
            DistProUpOrDownShelf.Sx priceRange = upShelf.getSx().get(0);
            if (priceRange.getMinMoney() == priceRange.getMaxMoney()) {
                holder.commission.setText(StringUtils.formatCash(context, priceRange.getMaxMoney()));
            } else {
                String range = StringUtils.formatCash(context, priceRange.getMinMoney()) + "-"
                        + StringUtils.formatCash(context, priceRange.getMaxMoney());
                holder.commission.setText(range);
            }
        } else {
            holder.commission.setText("");
        }

        // The old listener is replaced before setChecked, so restoring a recycled box's state
        // reaches this item's listener rather than the previous item's.
        holder.checkBox.setOnCheckedChangeListener(new UpShelfCheckListener(this, upShelf));
        holder.checkBox.setChecked(upShelf.isCheck());
        applyBottomMargin(position, holder, footer);
    }

    /**
     * Only the last product card gets a bottom margin equal to APP.actionBarHeight, e.g. 56 pixels
     * when that value is 56. Every other card gets zero, which also resets recycled cards.
     */
    private void applyBottomMargin(int position, UpShelfHolder vh, LoadingViewHolder footer) {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (items != null && position == items.size() - 1) {
            containerParams.bottomMargin = APP.actionBarHeight;
        } else {
            containerParams.bottomMargin = 0;
        }
        vh.card.setLayoutParams(containerParams);
    }

    @Override
    public int getItemCount() {
        int ret = this.items.size();
        // One extra row is counted for the footer while more pages may load.
        if (hasMore) {
            ret++;
        }
        return ret;
    }
}
