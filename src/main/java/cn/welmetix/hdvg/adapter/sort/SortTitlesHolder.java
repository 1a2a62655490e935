/*
 * Caches a title row's text and line views for SortTitlesAdapter's view recycling.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.widget.ImageView;
import android.widget.TextView;

public  class SortTitlesHolder {
    TextView titleView;
    ImageView lineView;

    public SortTitlesHolder(){
    }
}
