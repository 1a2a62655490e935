/*
 * Finds adapter positions of rows visible inside a RecyclerView's padded viewport. of() captures
 * the view together with its current layout manager, and findFirstVisibleItemPosition scans the
 * attached children from index 0, returning the first that overlaps the viewport.
 * findOneVisibleChild measures children along the scroll axis, choosing a vertical or horizontal
 * helper from canScrollVertically.
 */
package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VisibleItemFinder {

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    VisibleItemFinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Captured once, so a layout manager set afterwards is not seen by this finder.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static VisibleItemFinder of(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new VisibleItemFinder(recyclerView);
    }

    public int findFirstVisibleItemPosition() {
        // completelyVisible is false, so the first child overlapping the viewport at all is
        // returned, or NO_POSITION when none is attached.
        View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    View findOneVisibleChild(int start, int end, boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start1 = helper.getStartAfterPadding();
        final int end1 = helper.getEndAfterPadding();
        // end is exclusive and the step follows the bounds, so (childCount - 1, -1) scans from the
        // last child to the first.
        final int next = end > start ? 1 : -1;
        View partiallyVisible = null;
        for (int i = start; i != end; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Example: a child spanning 90 to 150 in a viewport 0 to 100 overlaps, since 90 < 100
            // and 150 > 0, but is only partly visible.
            if (childStart < end1 && childEnd > start1) {
                if (completelyVisible) {
                    if (childStart >= start1 && childEnd <= end1) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }
}
