/*
 * Builds a shop's home list in a RecyclerView from ShopTagItem entries, each either a section tag
 * header or a product. getItemViewType maps isTag to one of two view-type constants, and
 * onCreateViewHolder inflates a TagViewHolder or a ShopProductViewHolder to match.
 * onBindViewHolder repeats the isTag check so its casts line up with the holder class. Clicks are
 * handled by TagMoreClickListener and ProductClickListener, which read context and shopId straight
 * from this adapter through package access.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.publicshop.ShopTagItem;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * 店铺商品主页recyclerView适配器
 */
public class ShopHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ShopTagItem> items;
    Context context;
    String shopId;
    /**
     * The two constants are only compared with each other and with viewType, so all that matters
     * is that they differ.
     */
    private final int viewTypeTag = 513;
    private final int viewTypeProduct = 514;

    public ShopHomeAdapter(Context context, String shopId) {
        items = new ArrayList<>();
        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTag() ? viewTypeTag : viewTypeProduct;
    }

    /**
     * Appends and refreshes the whole list; null or empty input is ignored.
     */
    public void addItems(ArrayList<ShopTagItem> list) {
        if (list == null || list.size() <= 0)
            return;
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    public ArrayList<ShopTagItem> getItems() {
        return items;
    }

    /**
     * Empties the list without any change notification, unlike addItems.
     */
    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == viewTypeTag
                ? new TagViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_public_shop_home, parent, false))
                : new ShopProductViewHolder(this, LayoutInflater.from(context).inflate(R.layout.activities_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ShopTagItem item = items.get(position);
        // Uses the same isTag test as getItemViewType, so each cast matches the holder class
        // created for this position.
        if (item.isTag()) {
            ((TagViewHolder) holder).titleView.setText(item.getTitle());
            // The more link shows only for tags with children. Both branches set visibility
            // because a recycled holder may still carry the other state.
            if (!item.isHasChild()) {
                ((TagViewHolder) holder).moreView.setVisibility(View.GONE);
            } else {
                ((TagViewHolder) holder).moreView.setVisibility(View.VISIBLE);
            }
            ((TagViewHolder) holder).moreView.setOnClickListener(new TagMoreClickListener(this, item, holder));
        } else {
            ((ShopProductViewHolder) holder).nameView.setText(item.getTitle());
            ((ShopProductViewHolder) holder).priceView.setText(StringUtils.formatWithDouble(context, R.string.wit_draw_cash, item.getPrice()));
            ((ShopProductViewHolder) holder).salesView.setText(StringUtils.formatWithInt(context, R.string.sale_count_model, item.getSold_quantity()));
            // Loads the image, and after it a new click listener is attached on every bind,
            // replacing the one left from the holder's previous item.
            ImageLoaderUtils.loadSquareImage(context, item.getImage_default_id(), ((ShopProductViewHolder) holder).productImage);
            ((ShopProductViewHolder) holder).container.setOnClickListener(new ProductClickListener(this,item));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
