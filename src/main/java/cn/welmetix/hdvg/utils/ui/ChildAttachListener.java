/*
 * Installs the shared click and long-click dispatchers of an ItemClickSupport on each row as it is
 * attached to the window, which covers rows created or recycled later.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ItemClickSupport support;

    ChildAttachListener(ItemClickSupport support) {
        this.support = support;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Each handler is installed only if its listener was already set when the row attaches.
        if (support.itemClickListener != null) {
            view.setOnClickListener(support.clickListener);
        }
        if (support.itemLongClickListener != null) {
            view.setOnLongClickListener(support.longClickListener);
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
