/*
 * Shows the shop's actions as tiles of icon and name, one tile per ShopMainAction in the list kept
 * from the constructor. Every position reports the same view type, so all tiles share one layout
 * and one holder class.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.user.shop.ShopMainAction;

import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShopMainAction> items;
    private Context context;

    public ShopActionAdapter(Context context, List<ShopMainAction> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_action, parent, false);
        return new ShopActionViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopActionViewHolder shopHolder = (ShopActionViewHolder) holder;
        // The value from getIcon is used as a drawable resource id.
        shopHolder.titleView.setText(items.get(position).getName());
        shopHolder.logo.setImageResource(items.get(position).getIcon());
    }

    @Override
    public int getItemViewType(int position) {
        // The constant type 1 lets RecyclerView reuse any tile's holder for any position.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
