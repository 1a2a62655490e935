/*
 * Holds the name and filter text views of one FilterListAdapter row, plus the adapter.
 */
package cn.welmetix.hdvg.fragment.search;

import android.widget.TextView;

public class FilterViewHolder {
    final FilterListAdapter adapter;
    TextView nameText;
    TextView filterText;

    public FilterViewHolder(FilterListAdapter adapter) {
        this.adapter = adapter;
    }

}
