/*
 * Drives a paged product picker built on LoadMoreAdapter. setItems fills or replaces the list,
 * markAdded flags one product as added, and getProIdAt maps a position back to its product id.
 * Rows use ProductViewHolder, and a loading footer follows the items while hasMore is set. The add
 * button's tag holds the bound position, the same value that getProIdAt and markAdded take.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class PickProAdapter extends LoadMoreAdapter {

    private Context context;
    private List<DistProLibraryWrapper.ProLibrary> items;

    public PickProAdapter(RecyclerView rv, Context ctx) {
        super(rv, ctx);
        init(ctx);
    }

    /**
     * The list is created here rather than passed in, so this adapter owns it and items is never
     * null after construction.
     */
    void init(Context ctx) {
        items = new ArrayList<>();
        context = ctx;
    }

    // 覆写上拉加载时进度条的颜色
    @Override
    public int getIndicatorColor() {
        return context.getResources().getColor(R.color.red_800);
    }

    /**
     * 添加数据，clear为true时先清空原有数据
     */
    public void setItems(List<DistProLibraryWrapper.ProLibrary> items, boolean clear) {
        if (items != null && this.items != null) {
            // A null list leaves the existing rows untouched, even when clear is true; with clear
            // false the new page is appended.
            if (clear) this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 将指定位置的商品标记为已添加到店铺和分类
     */
    public void markAdded(int position) {
        // position must be a valid index into items; notifyItemChanged rebinds only that row, so
        // its button and status views are refreshed.
        if (items != null && items.size() > 0) {
            items.get(position).setInShop(1);
            items.get(position).setInCategory(1);
            notifyItemChanged(position);
        }
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public int getProIdAt(int position) {
        // Returns -1 for an empty list, for position -1 (RecyclerView.NO_POSITION), or for an
        // index at or past the end, such as 5 in a five-item list.
        if (items != null && items.size() > 0 && position != -1 && position < items.size())
            return items.get(position).getProId();
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 1为加载更多的底部视图，0为普通条目
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            holder = new LoadingViewHolder(this, view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_pro, parent, false);
            holder = new ProductViewHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) return;
        ProductViewHolder h = (ProductViewHolder) holder;
        DistProLibraryWrapper.ProLibrary pro = items.get(position);

        // 加载封面图
        ImageLoaderUtils.loadSquareImage(context, pro.getImgUrl(), h.photo);

        // 名称
        h.nameView.setText(pro.getTitle());
        // 显示单价
        h.unitPriceView.setText(StringUtils.formatCash(context, pro.getPrice()));
        // 显示价格区间
        bindPrice(h, pro);
        // 显示已售数量
        h.saleCountView.setText(String.valueOf(pro.getSoldCount()));
        // 设置加号按钮的tag为当前位置
        h.addButton.setTag(position);

        // 已添加则隐藏加号按钮
        if (pro.getInShop()) {
            // 添加分类后不显示加号，否则显示
            if (pro.getInCategory()) {
                // With both flags set the product is fully added, so the add button gives way to
                // the status view; a product that is in the shop but not in a category still shows
                // the button.
                h.addButton.setVisibility(View.GONE);
                h.statusView.setVisibility(View.VISIBLE);
            } else {
                h.addButton.setVisibility(View.VISIBLE);
                h.statusView.setVisibility(View.GONE);
            }
        } else {
            h.addButton.setVisibility(View.VISIBLE);
            h.statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With 20 items and hasMore set the count is 21.
        return hasMore ? items.size() + 1 : items.size();
    }

    /**
     * Only the first spec entry is used. Equal minimum and maximum show one price; otherwise, for
     * example min 10 and max 25, the two formatted amounts are joined by a hyphen. With no spec
     * entries the text is cleared, so a recycled row keeps no old price.
     */
    private void bindPrice(ProductViewHolder h, DistProLibraryWrapper.ProLibrary pro) {
        if (pro.getSx() != null && pro.getSx().size() > 0) {
            DistProLibraryWrapper.Sx sx = pro.getSx().get(0);
            if (sx.getMinPrice() == (sx.getMaxPrice())) {
                h.commissionView.setText(StringUtils.formatCash(context, sx.getMaxPrice()));
            } else {
                String priceStr = StringUtils.formatCash(context, sx.getMinPrice()) +
                        "-" + StringUtils.formatCash(context, sx.getMaxPrice());
                h.commissionView.setText(priceStr);
            }
        } else {
            h.commissionView.setText("");
        }
    }
}
