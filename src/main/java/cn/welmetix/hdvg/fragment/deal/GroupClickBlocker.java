/*
 * Installed by DealListNavigator.blockGroupClick so that groups opened by expandGroups stay open
 * for as long as the list is shown.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    private final DealListNavigator owner;

    GroupClickBlocker(DealListNavigator owner) {
        this.owner = owner;
    }

    // Consumes every group click so groups cannot be collapsed.
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
