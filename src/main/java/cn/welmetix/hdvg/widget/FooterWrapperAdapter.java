/*
 * RecyclerView callbacks are split by position or by holder. Positions below the inner count, and
 * holders that are not a FooterHolder, go to the inner adapter; footer positions and FooterHolders
 * are handled here. The inner adapter therefore only ever sees its own positions and view types.
 * InnerObserver, registered by setInnerAdapter, repeats the inner adapter's notifications, which
 * stay valid because its items keep outer positions 0 to count - 1. This class offers no way to
 * remove a footer.
 */
package cn.welmetix.hdvg.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an inner adapter's items followed by footer views. Item positions are the inner ones;
 * footer i is at inner count + i and has view type Integer.MIN_VALUE + i. Changes the inner
 * adapter announces are passed on at the same positions.
 */
class FooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner view types must stay outside MIN_VALUE to MIN_VALUE + footer count - 1, or
     * isFooterType mistakes them for footers.
     */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    private RecyclerView.Adapter innerAdapter;
    private final List<View> footers = new ArrayList<View>();
    private final RecyclerView.AdapterDataObserver innerObserver = new InnerObserver();

    /**
     * Moving the observer stops the old adapter's notifications from reaching this one, and the
     * full refresh covers the changed item count.
     */
    void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(innerObserver);
        }
        notifyDataSetChanged();
    }

    void addFooter(View footer) {
        // A view already added is ignored, so one view never sits at two positions. Example: with
        // 5 inner items, the first footer goes in at position 5.
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyItemInserted(getInnerItemCount() + footers.size() - 1);
        }
    }

    int getInnerItemCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    private boolean isFooterType(int viewType) {
        // Example: with 2 footers, only MIN_VALUE and MIN_VALUE + 1 count as footer types.
        return viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footers.size();
    }

    @Override
    public int getItemCount() {
        return getInnerItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = getInnerItemCount();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        // Example: with 5 inner items, position 6 is footer 1, so its type is MIN_VALUE + 1.
        // Adding position first keeps the sum from dropping below MIN_VALUE.
        return FOOTER_TYPE_BASE + position - innerCount;
    }

    @Override
    public long getItemId(int position) {
        if (position < getInnerItemCount()) {
            return innerAdapter.getItemId(position);
        }
        // Footers have no id of their own.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFooterType(viewType)) {
            View footer = footers.get(viewType - FOOTER_TYPE_BASE);
            // A footer view can belong to one holder at a time; a new holder takes it over.
            ViewParent oldParent = footer.getParent();
            // Android throws IllegalStateException when a view that still has a parent is added
            // elsewhere, so the view is detached first.
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(footer);
            }
            // Layout params the caller set are kept; a view with none gets the full width and its
            // own height.
            if (footer.getLayoutParams() == null) {
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FooterHolder(footer);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A footer view is shown exactly as it was added, so it has nothing to bind. The calls are
        // unchecked because innerAdapter has a raw type.
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Used only as an instanceof marker, so the lifecycle methods can tell footers apart from
     * inner holders.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner positions equal outer positions, so every change is passed on unchanged.
     */
    private class InnerObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // The inner count may have changed, which moves the footers too, so a full refresh is
            // passed on.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView only announces single-item moves.
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
