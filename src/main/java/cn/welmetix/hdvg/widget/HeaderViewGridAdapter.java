package cn.welmetix.hdvg.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid adapter with header rows before its items and footer rows after them. Each header
 * or footer takes a whole row: its view fills the row's first cell and the other cells are empty.
 * The items' last row is padded with empty cells so the footers start on a row of their own.
 * With 2 headers and 3 columns the first item is at position 6.
 */
class HeaderViewGridAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final ArrayList<FixedViewInfo> headerViews;
    private final ArrayList<FixedViewInfo> footerViews;
    private int numColumns = 1;
    /**
     * Height given to the empty cells that pad the items' last row; -1 leaves them unsized.
     */
    private int rowHeight = -1;

    HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViews, ArrayList<FixedViewInfo> footerViews,
                          ListAdapter adapter) {
        this.adapter = adapter;
        this.headerViews = headerViews;
        this.footerViews = footerViews;
    }

    void setNumColumns(int numColumns) {
        if (numColumns >= 1) {
            this.numColumns = numColumns;
        }
    }

    void setRowHeight(int height) {
        rowHeight = height;
    }

    private int headerCellCount() {
        return headerViews.size() * numColumns;
    }

    /**
     * Items plus the empty cells that complete their last row.
     */
    private int paddedItemCount() {
        int count = adapter == null ? 0 : adapter.getCount();
        return (count + numColumns - 1) / numColumns * numColumns;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return headerCellCount() + paddedItemCount() + footerViews.size() * numColumns;
    }

    /**
     * The header or footer a position belongs to, or null for an item position.
     */
    private FixedViewInfo fixedViewAt(int position) {
        int headers = headerCellCount();
        if (position < headers) {
            return headerViews.get(position / numColumns);
        }
        int footerStart = headers + paddedItemCount();
        if (position >= footerStart) {
            return footerViews.get((position - footerStart) / numColumns);
        }
        return null;
    }

    private int itemIndex(int position) {
        return position - headerCellCount();
    }

    private boolean isItem(int position) {
        int index = itemIndex(position);
        return fixedViewAt(position) == null && adapter != null && index < adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        FixedViewInfo info = fixedViewAt(position);
        if (info != null) {
            return position % numColumns == 0 ? info.data : null;
        }
        return isItem(position) ? adapter.getItem(itemIndex(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return isItem(position) ? adapter.getItemId(itemIndex(position)) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixedViewInfo info = fixedViewAt(position);
        if (info != null && position % numColumns == 0) {
            return info.view;
        }
        if (isItem(position)) {
            return adapter.getView(itemIndex(position), convertView, parent);
        }
        // The rest of a header or footer row, or padding after the last item.
        View empty = convertView != null ? convertView : new View(parent.getContext());
        int height = info != null ? info.view.getMeasuredHeight() : rowHeight;
        empty.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        empty.setVisibility(View.INVISIBLE);
        return empty;
    }

    @Override
    public int getItemViewType(int position) {
        if (isItem(position)) {
            return adapter.getItemViewType(itemIndex(position));
        }
        FixedViewInfo info = fixedViewAt(position);
        if (info != null && position % numColumns == 0) {
            // Header and footer views are not recycled.
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        // Empty cells share the type after the wrapped adapter's own types.
        return adapter == null ? 0 : adapter.getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return (adapter == null ? 0 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        FixedViewInfo info = fixedViewAt(position);
        if (info != null) {
            return position % numColumns == 0 && info.isSelectable;
        }
        return isItem(position) && adapter.isEnabled(itemIndex(position));
    }

    @Override
    public boolean isEmpty() {
        return (adapter == null || adapter.isEmpty()) && headerViews.isEmpty() && footerViews.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
