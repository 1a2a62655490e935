/*
 * Holds the views of one shop row in the discover list: logo, name, description, focus count and a
 * product grid that ShopDiscoverAdapter gives a new adapter on every bind. The fields are
 * package-visible so the adapter writes them directly.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.NoScrollGridView;

import tv.gallatia.hdvg.R;

class DiscoverHolder extends RecyclerView.ViewHolder {

    final ShopDiscoverAdapter adapter;
    ImageView logoView;
    TextView nameView;
    TextView descView;
    NoScrollGridView productGrid;
    TextView collectView;

    public DiscoverHolder(ShopDiscoverAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_description);
        // The grid is a NoScrollGridView so it sits inside the outer scrolling list.
        productGrid = (NoScrollGridView) itemView.findViewById(R.id.grid_view);
        collectView = (TextView) itemView.findViewById(R.id.tv_collect);
    }
}
