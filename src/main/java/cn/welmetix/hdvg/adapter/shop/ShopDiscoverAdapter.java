/*
 * Shows shops in a paged discover list built on LoadMoreAdapter. Each shop row gets a logo, name,
 * description and focus count, plus a three-column product grid whose cell taps open the product
 * page through DiscoverItemClickListener. More shops arrive through addItems, which appends to the
 * list passed to the constructor. While hasMore is set, a loading footer row follows the shops.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.shop.DiscoverEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 商店预览的发现页适配器
 */

public class ShopDiscoverAdapter extends LoadMoreAdapter {

    /**
     * Package-visible so DiscoverItemClickListener can reach it through the adapter when it opens
     * a product.
     */
    Context context;
    private List<DiscoverEntity> discoverList;

    /**
     * 将新的推荐列表附加到数据后面
     *
     * @param entityList 新的推荐列表
     */
    public void addItems(List<DiscoverEntity> entityList) {
        // 如果当前推荐列表不为空、新的推荐列表不为空且有数据
        // 则将新的推荐列表追加到当前列表
        // 并刷新整个列表
        if (discoverList != null && entityList != null && entityList.size() > 0) {
            discoverList.addAll(entityList);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取指定位置的商家ID，位置无效时返回空字符串
     */
    public String getUserIdAt(int position) {
        // Position -1 (RecyclerView.NO_POSITION) and any index past the end return an empty
        // string, not a user id.
        if (discoverList != null && discoverList.size() > 0 && position != -1 && position < discoverList.size()) {
            return String.valueOf(discoverList.get(position).getUserId());
        }
        return "";
    }

    public ShopDiscoverAdapter(RecyclerView recyclerView, Context ctx, List<DiscoverEntity> discoverList) {
        super(recyclerView, ctx);
        this.context = ctx;
        this.discoverList = discoverList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 1为加载更多的底部视图，0为普通条目
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            holder = new LoadingViewHolder(this, view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_preview_discover, parent, false);
            holder = new DiscoverHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no entity, and indexing discoverList at its position would run past
        // the end.
        if (holder instanceof LoadingViewHolder) return;
        if (holder instanceof DiscoverHolder) {
            DiscoverHolder h = (DiscoverHolder) holder;
            DiscoverEntity entity = discoverList.get(position);

            ImageLoaderUtils.loadUserLogo(context, entity.getImgUrl(), h.logoView);
            h.nameView.setText(entity.getShopName());
            h.descView.setText(entity.getDescription());
            h.collectView.setText(String.valueOf(entity.getFocusCount()));
            bindProducts(h, entity);
        }
    }

    @Override
    public int getItemCount() {
        // With 8 shops and hasMore true this returns 9.
        int count = discoverList.size();
        return hasMore ? count + 1 : count;
    }

    /**
     * A new EvaluateImageAdapter and listener are built on every bind because holders are recycled
     * across shops, and the listener captures this row's entity so a tap uses the right shop. A
     * null product list hides the grid, and the VISIBLE call in the other branch undoes that when
     * a hidden row is reused.
     */
    private void bindProducts(DiscoverHolder holder, DiscoverEntity entity) {
        List<DiscoverEntity.DiscoverItemContent> products = entity.getProList();
        if (products != null) {
            EvaluateImageAdapter gridAdapter = new EvaluateImageAdapter(context, products);
            holder.productGrid.setAdapter(gridAdapter);
            holder.productGrid.setNumColumns(3);
            holder.productGrid.setVisibility(View.VISIBLE);

            // GridView提供item监听
            holder.productGrid.setOnItemClickListener(new DiscoverItemClickListener(this, gridAdapter, entity));
        } else {
            holder.productGrid.setVisibility(View.GONE);
        }
    }

}
