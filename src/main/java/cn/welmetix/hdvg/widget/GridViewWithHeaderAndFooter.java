/*
 * Wraps the caller's adapter in HeaderViewGridAdapter when the header or footer lists are
 * non-empty, and keeps that wrapper's column count and row height current by pushing them at
 * setAdapter, onMeasure and setNumColumns. Row height comes from measuring one adapter cell at the
 * column width, and it is cached after the first positive result. Below Honeycomb and Jelly Bean,
 * column count and column width are read from GridView's private fields by reflection. For the
 * count, the value given to setNumColumns is the fallback.
 */
package cn.welmetix.hdvg.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GridViewWithHeaderAndFooter extends GridView {

    public static boolean enabled = false;

    /**
     * Column count last passed to setNumColumns; -1 until then, and read only as the fallback when
     * reflection fails below Honeycomb.
     */
    private int numColumns = -1;
    /**
     * Cell returned by the adapter for the row-height probe, handed back as convertView on the
     * next probe and dropped on detach.
     */
    private View recycledView = null;
    /**
     * Cached row height; -1 until getRowHeight measures a positive value, after which that value
     * is returned without measuring again.
     */
    private int rowHeight = -1;
    private ArrayList<FixedViewInfo> headerViews;
    private ArrayList<FixedViewInfo> footerViews;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
        init();
    }

    private void init() {
        headerViews = new ArrayList<FixedViewInfo>();
        footerViews = new ArrayList<FixedViewInfo>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first, so the column count GridView has just resolved is the
        // one pushed into the wrapper.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // need to update numColumns and row height for HeaderViewGridAdapter
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumnsCompatible());
            ((HeaderViewGridAdapter) adapter).setRowHeight(getRowHeight());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    /**
     * 始终关闭子View裁剪，参数不起作用
     * 
     * @param clipChildren
     */
    public void setClipChildrenSupper(boolean clipChildren) {
        super.setClipChildren(false);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getNumColumnsCompatible() {
        // GridView.getNumColumns exists only from API 11. Below that, the private mNumColumns
        // field of the direct superclass is read; if that fails, the value from setNumColumns is
        // used, and with none an exception is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.getNumColumns();
        } else {
            // Reflection for a better compatibility
            int columns = 0;
            try {
                Field numColumns = getClass().getSuperclass().getDeclaredField("mNumColumns");
                numColumns.setAccessible(true);
                columns = numColumns.getInt(this);
            } catch (Exception e) {
                if (this.numColumns != -1) {
                    columns = this.numColumns;
                } else {
                    throw new RuntimeException("Can not determine the mNumColumns for " + "this API platform, please call "
                            + "setNumColumns to set it.");
                }
            }
            return columns;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int getColumnWidthCompatible() {
        // Same reflection approach for the column width below Jelly Bean, but with no fallback:
        // any lookup failure becomes a RuntimeException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return super.getColumnWidth();
        } else {
            try {
                Field numColumns = getClass().getSuperclass().getDeclaredField("mColumnWidth");
                numColumns.setAccessible(true);
                int columns = numColumns.getInt(this);
                return columns;
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the probe view cleared, the next measurement asks the adapter for a fresh cell
        // instead of reusing one from the old window.
        recycledView = null;
    }

    public int getRowHeight() {
        if (rowHeight > 0) {
            return rowHeight;
        } else {
            ListAdapter adapter = getAdapter();
            int columns = getNumColumnsCompatible();
            // Measures only when the adapter holds more items than the header and footer rows
            // take; e.g. with 1 header, 1 footer and 3 columns the count must exceed 6, and
            // position 1*3 = 3, the first cell after the header row, is measured.
            if (adapter != null && adapter.getCount() > (headerViews.size() + footerViews.size()) * columns) {
                int columnWidth = getColumnWidthCompatible();
                View oldView = recycledView;
                View newView = getAdapter().getView(headerViews.size() * columns, oldView, this);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) newView.getLayoutParams();
                if (params == null) {
                    params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
                    newView.setLayoutParams(params);
                }
                // Height is left unconstrained so the cell reports its natural height, while width
                // is fixed; with MATCH_PARENT the child width spec is exactly columnWidth.
                int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height);

                int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, params.width);
                newView.measure(childWidthSpec, heightSpec);
                this.recycledView = newView;
                this.rowHeight = newView.getMeasuredHeight();
                return rowHeight;
            } else {
                // Nothing is cached on this path, so a later call tries to measure again.
                return -1;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping happens only if header or footer views exist at this moment; otherwise the
        // adapter is set unwrapped and the wrapper updates elsewhere do nothing.
        if (headerViews.size() > 0 || footerViews.size() > 0) {
            HeaderViewGridAdapter hvgAdapter = new HeaderViewGridAdapter(headerViews, footerViews, adapter);
            int numColumns = getNumColumnsCompatible();
            // Counts of 1 or less are not passed here; onMeasure later pushes whatever count
            // GridView resolves.
            if (numColumns > 1) {
                hvgAdapter.setNumColumns(numColumns);

            }
            // getRowHeight reads getAdapter(), which is still the previously set adapter at this
            // point, so on a first setAdapter it returns -1 unless a height is already cached.
            hvgAdapter.setRowHeight(getRowHeight());
            super.setAdapter(hvgAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Stored for the reflection fallback and forwarded to an existing wrapper so its column
        // count stays in step.
        this.numColumns = numColumns;
        // need to update numColumns for HeaderViewGridAdapter
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
        }
    }
}
