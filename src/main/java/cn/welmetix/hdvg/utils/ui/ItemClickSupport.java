/*
 * Adds item click and long-click handling to a RecyclerView. The instance is stored as a tag on
 * the view, so of() returns the same one on repeated calls. Its attach listener gives every
 * attached row the shared dispatchers, which read the current listener fields at click time, so
 * listeners can be changed at any point. uninstall removes the attach listener and the tag.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.gallatia.hdvg.R;

/**
 * Item click event dispatcher for Recycler View
 */
public class ItemClickSupport {

    final RecyclerView recyclerView;

    /**
     * Package-visible so ChildAttachListener can install them; one instance of each serves every
     * row.
     */
    View.OnClickListener clickListener = new ItemClickDispatcher(this);
    View.OnLongClickListener longClickListener = new ItemLongClickDispatcher(this);

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new ChildAttachListener(this);

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only rows attached after this point receive the handlers.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport of(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }
        return support;
    }

    public static ItemClickSupport uninstall(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support != null) {
            support.unbind(recyclerView);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        return this;
    }

    void unbind(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        // With the tag cleared, the next of() builds a fresh instance.
        recyclerView.setTag(R.id.item_click_support, null);
    }
}
