/*
 * One long-click handler shared by all rows: it finds the row's adapter position and asks the
 * listener set on ItemClickSupport. Without a listener it returns false, so the long click is not
 * consumed.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickDispatcher implements View.OnLongClickListener {

    final ItemClickSupport support;

    ItemLongClickDispatcher(ItemClickSupport support) {
        this.support = support;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        if (support.itemLongClickListener != null) {
            RecyclerView recyclerView = support.recyclerView;
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int postition = holder.getAdapterPosition();
            handled = support.itemLongClickListener.onItemLongClick(support.recyclerView, postition, v);
        }
        return handled;
    }
}
