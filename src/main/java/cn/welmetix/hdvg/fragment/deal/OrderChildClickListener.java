/*
 * Child-click listener for the cancel-history list: a valid tap opens that group's order details
 * through DealListNavigator.openOrderDetails, without status or child data.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.view.View;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.adapter.deal.CancelHistoryAdapter;

class OrderChildClickListener implements ExpandableListView.OnChildClickListener {
    private final DealListNavigator owner;
    private final CancelHistoryAdapter adapter;

    OrderChildClickListener(DealListNavigator owner, CancelHistoryAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returns true only if the adapter exists, the positions are in range and the group's
        // order number is non-null and non-empty. Otherwise it returns false so the list falls
        // back to its default child-click handling.
        if (adapter != null && groupPosition < adapter.getGroupCount() && childPosition < adapter.getChildrenCount(groupPosition)) {
            if (adapter.getOrderNum(groupPosition) != null) {
                String orderNum = adapter.getOrderNum(groupPosition);
                if (!orderNum.isEmpty()) {
                    owner.openOrderDetails(parent.getContext(), orderNum, groupPosition);
                    return true;
                }
            }
        }
        return false;
    }
}
