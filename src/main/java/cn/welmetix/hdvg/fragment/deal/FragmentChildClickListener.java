/*
 * Child-click listener for deal lists shown inside a fragment: a valid tap opens that group's
 * order details through DealListNavigator.openOrderDetailsFromFragment, passing the fragment's
 * status tag and the group's children.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.adapter.deal.DealGroupAdapter;

class FragmentChildClickListener implements ExpandableListView.OnChildClickListener {
    private final DealListNavigator owner;
    private final DealGroupAdapter adapter;
    private final Fragment fragment;
    private final String tag;

    FragmentChildClickListener(DealListNavigator owner, DealGroupAdapter adapter, Fragment fragment, String tag) {
        this.owner = owner;
        this.adapter = adapter;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Opens details only when adapter and fragment exist, both positions are in range and the
        // group's order number is non-null and non-empty; in every other case it returns false and
        // the list handles the click itself. The whole group's child list is sent, not just the
        // tapped child.
        if (adapter != null && fragment != null && groupPosition < adapter.getGroupCount() && childPosition < adapter.getChildrenCount(groupPosition)) {
            if (adapter.getOrderNum(groupPosition) != null) {
                String orderNum = adapter.getOrderNum(groupPosition);
                if (!orderNum.isEmpty()) {
                    owner.openOrderDetailsFromFragment(parent.getContext(), orderNum, fragment, groupPosition, tag, adapter.getChildren(groupPosition));
                    return true;
                }
            }
        }
        return false;
    }
}
