/*
 * Caches the name and logo views of one third-level cell for SortLeaveThirdAdapter's view
 * recycling.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.widget.ImageView;
import android.widget.TextView;

class SortLeaveThirdHolder {
    TextView nameView;
    ImageView imageView;

    final  SortLeaveThirdAdapter adapter;

    SortLeaveThirdHolder(SortLeaveThirdAdapter adapter) {
        this.adapter = adapter;
    }
}
