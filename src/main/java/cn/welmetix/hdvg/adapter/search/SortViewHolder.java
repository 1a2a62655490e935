/*
 * Caches the single title view of a SortLeaveAdapter group or child row.
 */
package cn.welmetix.hdvg.adapter.search;

import android.widget.TextView;

class SortViewHolder {

    TextView titleView;
    final SortLeaveAdapter owner;

    SortViewHolder(SortLeaveAdapter owner) {
        this.owner = owner;
    }

}
