/*
 * One click handler shared by all rows: it maps the clicked row view to its adapter position and
 * forwards both to the listener set on ItemClickSupport.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickDispatcher implements View.OnClickListener {

    final ItemClickSupport support;

    ItemClickDispatcher(ItemClickSupport support) {
        this.support = support;
    }

    @Override
    public void onClick(View v) {
        if (support.itemClickListener != null) {
            RecyclerView recyclerView = support.recyclerView;
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // While adapter updates are pending this can be RecyclerView.NO_POSITION.
            int postition = holder.getAdapterPosition();
            support.itemClickListener.onItemClick(support.recyclerView, postition, v);
        }
    }
}
