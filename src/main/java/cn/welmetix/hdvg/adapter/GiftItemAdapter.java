/*
 * Lists gift items with a title, price, image and check box, and lets the user pick one. A check
 * box tap goes through GiftCheckClickListener to toggleCheck. If the tapped item is already
 * checked, toggleCheck unchecks it; otherwise it clears every item and checks the tapped one.
 * After each tap at most one item is checked, and the whole list redraws. getSelectedItemId reads
 * the choice back, while a tap elsewhere on a row opens that item's detail screen.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.gift.ItemBean;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 领取赠品的adapter
 */
public class GiftItemAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so that GiftDetailClickListener can start activities from it.
     */
    Context context;
    /**
     * The constructor argument replaces this initial list, and that argument may be null.
     * getItemCount treats null as empty.
     */
    private List<ItemBean> items = new ArrayList<>();

    public GiftItemAdapter(Context context, List<ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public GiftItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemViewHolder(LayoutInflater.from(context).inflate(R.layout.gitft_item,
                parent, false));
    }

    public void bindItem(GiftItemViewHolder holder, final int position) {
        final ItemBean bean = items.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.priceView.setText(StringUtils.formatWithString(context, R.string.wit_draw_cash,
                DecimalFormatUtils.formatDecimalMin2Max3(bean.getPrice())));
        ImageLoaderUtils.loadSquareImageSkipCache(context, bean.getImage_default_id(),
                holder.logoView, true);
        holder.checkBox.setChecked(bean.isCheck());
        // Fresh listeners are set on each bind and replace those left by the row's previous item.
        // The check listener keeps the holder rather than the position, so the position is read at
        // tap time.
        holder.checkBox.setOnClickListener(new GiftCheckClickListener(this, holder));
        holder.container.setOnClickListener(new GiftDetailClickListener(this, bean));
    }

    final void toggleCheck(int position) {
        // A tap on a row that has no adapter position (between a change and the next layout) is
        // ignored.
        if (position < 0) {
            return;
        }
        // For example, with A, B and C where B is checked, tapping C clears all three and checks
        // C. Tapping C again unchecks it and leaves none checked.
        if (items.get(position).isCheck()) {
            items.get(position).setCheck(false);
        } else {
            //首先清除状态
            for (int j = 0; j < items.size(); j++) {
                items.get(j).setCheck(false);
            }
            //角标从0开始的，getAdapterPosition()是从0计算的实际item位置
            items.get(position).setCheck(true);
        }
        // Redraws the whole list, because any row's check box may have changed.
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first checked item. A null list gives the same result as a list with
     * nothing checked.
     */
    public String getSelectedItemId() {
        if (items == null) {
            return "";
        }
        for (ItemBean select : items) {
            if (select.isCheck()) {
                return select.getItem_id();
            }
        }
        return "";
    }

    @Override public int getItemViewType(int position) {
        // There is a single view type, so every holder created is a GiftItemViewHolder.
        return 1;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GiftItemViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
