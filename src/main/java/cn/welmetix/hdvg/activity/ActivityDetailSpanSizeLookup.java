package cn.welmetix.hdvg.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Two-column grid: with 6 items, positions 0 to 5 take one span and position 6 takes two.
 */
class ActivityDetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ActivityDetailListActivity activity;

    ActivityDetailSpanSizeLookup(ActivityDetailListActivity activity) {
        this.activity = activity;
    }

    // The item after the last entry spans the full row.
    @Override
    public int getSpanSize(int position) {
        return position == activity.adapter.getItems().size() ? 2 : 1;
    }
}
