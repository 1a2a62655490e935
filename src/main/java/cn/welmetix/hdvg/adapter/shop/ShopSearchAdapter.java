/*
 * Shows shop search results in a RecyclerView with a load-more footer, one row per
 * DistProUpOrDownShelf item. Results only accumulate: addItems appends each page, and nothing here
 * clears the list. Each row shows a square image, the title, the price and a struck-through market
 * price.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopSearchAdapter extends LoadMoreAdapter {

    private Context context;
    private List<DistProUpOrDownShelf> items;

    public ShopSearchAdapter(RecyclerView recyclerView, Context c) {
        super(recyclerView, c);
        this.context = c;
        this.items = new ArrayList<>();
    }

    /**
     * Returns "" for position -1 or an empty list; any other position is read straight from the
     * list.
     */
    public String getItemIdString(int position) {
        String rst = "";
        if (position != -1 && items != null && items.size() > 0) {
            rst = String.valueOf(items.get(position).getItem_id());
        }
        return rst;
    }

    public void addItems(List<DistProUpOrDownShelf> list) {
        // A null page is ignored, and no redraw is requested.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;

        // Type 1 is the load-more footer and type 0 a result row; any other type returns null.
        if (viewType == 1) {
            // 加载更多
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            vh = new LoadingViewHolder(this, v);
        } else if (viewType == 0) {
            // 数据项
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_search_view, parent, false);
            vh = new ShopSearchViewHolder(this, v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer holder has nothing to bind.
        if (!(holder instanceof LoadingViewHolder)) {
            ShopSearchViewHolder realHolder = (ShopSearchViewHolder) holder;

            DistProUpOrDownShelf current = items.get(position);

            ImageLoaderUtils.loadSquareImage(context, current.getImage(), realHolder.image);
            realHolder.nameText.setText(current.getTitle());
            realHolder.priceText.setText(StringUtils.formatCash(context, current.getPrice()));
            realHolder.marketPriceText.setText(StringUtils.formatCash(context, current.getMkt_price()));
            // setFlags replaces all of the paint's flags, so anti-aliasing is named again next to
            // the strike-through. Recycled rows get the same flags each time.
            realHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public int getItemCount() {
        int rst = items == null ? 0 : items.size();
        // The footer takes one extra row while more pages remain.
        if (hasMore) rst++;
        return rst;
    }
}
