/*
 * Holds the title and more-link views of a tag header row in ShopHomeAdapter, which sets the
 * title, toggles the more link and attaches its click listener.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class TagViewHolder extends RecyclerView.ViewHolder {
    final ShopHomeAdapter adapter;
    TextView titleView;
    TextView moreView;

    public TagViewHolder(ShopHomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tag_title);
        moreView = (TextView) itemView.findViewById(R.id.tag_more);
    }
}
