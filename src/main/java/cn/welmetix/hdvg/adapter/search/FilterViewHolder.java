/*
 * Caches the name text and check marker views of one FilterAdapter row, along with that adapter.
 */
package cn.welmetix.hdvg.adapter.search;

import android.widget.ImageView;
import android.widget.TextView;

public class FilterViewHolder {
    TextView nameView;
    ImageView selectView;

    final FilterAdapter owner;

    public FilterViewHolder(FilterAdapter filterAdapter) {
        this.owner = filterAdapter;
    }
}
