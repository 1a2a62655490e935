/*
 * Caches a second-level row's title and grid views so SortLeaveAdapter looks them up once per row
 * view.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.widget.TextView;

import cn.welmetix.hdvg.widget.NoScrollGridView;

public class SortLeaveHolder {
    /**标题*/
    TextView titleView;
    /**三级分类*/
    NoScrollGridView gridView;


    final SortLeaveAdapter adapter;

    public SortLeaveHolder(SortLeaveAdapter adapter) {
        this.adapter = adapter;
    }
}
