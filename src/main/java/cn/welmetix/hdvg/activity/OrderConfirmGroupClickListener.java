/*
 * Returning true tells ExpandableListView the group click is handled, so tapping a group header on
 * the order confirmation list neither expands nor collapses it.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;
import android.widget.ExpandableListView;

class OrderConfirmGroupClickListener
        implements ExpandableListView.OnGroupClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmGroupClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
