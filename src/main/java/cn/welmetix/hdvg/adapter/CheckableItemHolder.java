/*
 * Holds a title, a subtitle and a check box for one row, plus the ExpressAdapter it belongs to.
 */
package cn.welmetix.hdvg.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckableItemHolder {
    final ExpressAdapter owner;
    TextView title;
    TextView subtitle;
    CheckBox checkBox;

    CheckableItemHolder(ExpressAdapter owner) {
        this.owner = owner;
    }
}
