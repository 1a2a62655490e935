/*
 * Lists followed shops in a RecyclerView, each row showing the shop logo as a thumbnail and the
 * shop name. addShops appends pages; getShopIdAt and getShopNameAt read a row's details by
 * position, and removeShopById removes one row only when the given id still matches the entry
 * there.
 */
package cn.welmetix.hdvg.adapter.focus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.focus.FocusShopWrapped.FocusShop;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class FocusShopAdapter
        extends RecyclerView.Adapter
{
    private Context context;

    private List<FocusShop> shopList;

    public FocusShopAdapter(Context context)
    {
        this.context = context;
        this.shopList = new ArrayList<>();
    }

    public String getShopIdAt(int position)
    {
        // Empty string for NO_POSITION or an empty list; any other position must be in range.
        return position == RecyclerView.NO_POSITION || shopList == null || shopList.size() <= 0
               ? "" : shopList
                .get(position)
                .getShopId();
    }

    public String getShopNameAt(int position)
    {
        return position == RecyclerView.NO_POSITION || shopList == null || shopList.size() <= 0
               ? "" : shopList
                .get(position)
                .getShopName();
    }

    public void removeShopById(int position, String shopId)
    {
        // The id check keeps a position that went stale after earlier changes from removing the
        // wrong shop; shopId must not be null, as isEmpty is called on it.
        if (shopList != null && shopList.size() > 0 && position != RecyclerView.NO_POSITION
            && !shopId.isEmpty() && shopList.get(position).getShopId().equals(shopId))
        {
            shopList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addShops(List<FocusShop> list)
    {
        if (list != null)
        {
            shopList.addAll(list);
            // Appending refreshes the whole list, while removal uses notifyItemRemoved for a
            // single-row update.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_focus_shop, parent, false);
        return new FocusShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FocusShopViewHolder viewHolder = (FocusShopViewHolder) holder;
        FocusShop shop = shopList.get(position);
        ImageLoaderUtils.loadThumbnail(context, shop.getShop_logo(), viewHolder.logo);
        viewHolder.name.setText(shop.getShopName());
    }

    @Override
    public int getItemCount()
    {
        return shopList == null ? 0 : shopList.size();
    }
}
