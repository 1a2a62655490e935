/*
 * Holds one title row's name and filter text views and is tagged onto the row so the row can be
 * reused.
 */
package cn.welmetix.hdvg.fragment.search;

import android.widget.TextView;

public class ViewHolder {

    TextView nameText;
    TextView filterText;
    final ClassTitleAdapter adapter;

    public ViewHolder(ClassTitleAdapter adapter){
        this.adapter = adapter;

    }

}
