/*
 * Holds the name text and selection marker views of one child row built by SearchClassAdapter,
 * plus that adapter.
 */
package cn.welmetix.hdvg.adapter.search;

import android.widget.ImageView;
import android.widget.TextView;

public class ClassViewHolder {
    TextView nameView;
    ImageView selectView;
    final SearchClassAdapter owner;

    public ClassViewHolder(SearchClassAdapter searchClassAdapter) {
        this.owner=searchClassAdapter;
    }
}
