/*
 * Shows a paged product library with a load-more footer, built on LoadMoreAdapter, whose hasMore
 * flag adds one row at the end. updateItems either appends a page or replaces the list. Each row
 * shows price, commission range and sales count, plus either an add button or an in-shop label.
 * All add buttons share the adapter's clickListener and carry their position as a tag,
 * getProductIdAt maps a position back to a product id, and markAsInShop flips a row after a
 * product is added.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper.ProLibrary;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ProLibraryAdapter extends LoadMoreAdapter {

    private List<ProLibrary> items;
    private Context context;

    public ProLibraryAdapter(RecyclerView listView, Context context) {
        super(listView, context);
        initData(context);
    }

    public void initData(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getIndicatorColor() {
        return context.getResources().getColor(R.color.dist_gv_3);
    }

    /**
     * With clear set, the new page replaces the old list, as on a refresh; otherwise it is
     * appended. A null list changes nothing, even when clear is true.
     */
    public void updateItems(List<ProLibrary> items, boolean clear) {
        if (items != null) {
            if (clear) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the in-shop flag to 1 and rebinds only that row, which then hides its add button and
     * shows the status label.
     */
    public void markAsInShop(int position){
        this.items.get(position).setInShop(1);
        notifyItemChanged(position);
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 when the list is empty, the position is -1, or the position is at or past the
     * end, such as 5 in a 5-item list.
     */
    public int getProductIdAt(int position) {
        if (this.items != null && this.items.size() > 0 && position != -1 && position < items.size()) {

            return items.get(position).getProId();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // Type 1 is the load-more footer and type 0 a product row.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            holder = new LoadingViewHolder(this, v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_pro_library, parent, false);
            holder = new ProLibraryHolder(this, v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof LoadingViewHolder)) {
            ProLibraryHolder h = (ProLibraryHolder) holder;
            ProLibrary p = items.get(position);
            // The image is sized to a quarter of the screen width on each side, e.g. 270 by 270
            // pixels on a 1080-pixel-wide screen.
            h.image.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 4, APP.screenWidth / 4));
            ImageLoaderUtils.loadSquareImage(context, p.getImgUrl(), h.image);
            h.name.setText(p.getTitle());
            h.price.setText(StringUtils.formatCash(context, p.getPrice()));
            // If the item has no sx entry, the commission view is cleared.
            bindPriceRange(h, p);
            h.saleCount.setText(String.valueOf(p.getSoldCount()));
            h.addButton.setTag(position);
            // The two views are exclusive: an in-shop product shows the status label, and any
            // other shows the add button.
            h.statusView.setVisibility(p.getInShop() ? View.VISIBLE : View.GONE);
            h.addButton.setVisibility(p.getInShop() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int ret = this.items.size();
        // While more pages may follow, one extra row is counted for the footer, so 20 products
        // give 21 rows.
        if (hasMore) {
            ret++;
        }
        return ret;
    }

    private void bindPriceRange(ProLibraryHolder holder, ProLibrary proLibrary) {
        if (proLibrary.getSx() != null && proLibrary.getSx().size() > 0) {
            DistProLibraryWrapper.Sx sx = proLibrary.getSx().get(0);
            // Only the first sx entry is used: equal minimum and maximum show one amount,
            // otherwise both formatted amounts are joined by a dash.
            if (sx.getMinPrice() == sx.getMaxPrice()) {
                String priceRange = StringUtils.formatCash(context, sx.getMaxPrice());
                holder.commission.setText(priceRange);
            } else {
                String priceRange = StringUtils.formatCash(context,
                        sx.getMinPrice()) + "-" + StringUtils.formatCash(context, sx.getMaxPrice());
                holder.commission.setText(priceRange);
            }
        } else {
            holder.commission.setText("");
        }
    }
}
